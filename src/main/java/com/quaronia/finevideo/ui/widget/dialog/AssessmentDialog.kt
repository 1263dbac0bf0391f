/*
 * Shows a praise-or-complain prompt on top of BaseDialog. BaseDialog inflates the layout from
 * getLayoutId and then calls initView, which wires the three buttons, starts the header animation
 * and logs a show event. Each button logs a click and dismisses the dialog. The praise and
 * complaint buttons first forward the click to their optional listener.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import unnamed.AnalyticsTracker
import unnamed.DisplayUtils

class AssessmentDialog(activity: Activity) : BaseDialog(activity) {

    var praiseListener: View.OnClickListener? = null

    var complaintListener: View.OnClickListener? = null

    override fun initView(view: View) {
        // The close button calls no caller listener and dismisses before it logs, while the other
        // two call their listener and log before they dismiss.
        findViewById<ImageView>(R.id.tv_cancel)!!.setOnClickListener {
            dismiss()
            AnalyticsTracker.trackClick("鼓励/吐槽弹窗", "关闭按钮", null)
        }
        findViewById<TextView>(R.id.tv_mark)!!.setOnClickListener {
            praiseListener?.onClick(it)
            AnalyticsTracker.trackClick("鼓励/吐槽弹窗", "鼓励按钮", null)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_feedback)!!.setOnClickListener {
            complaintListener?.onClick(it)
            AnalyticsTracker.trackClick("鼓励/吐槽弹窗", "吐槽按钮", null)
            dismiss()
        }
        val drawable = findViewById<ImageView>(R.id.iv_heard)!!.drawable
        (drawable as Animatable).start()
        AnalyticsTracker.trackShow(
            "鼓励/吐槽弹窗",
            "设置页"
        )
    }

    override fun getYOffset(): Int {
        // BaseDialog.setupWindow applies this offset to the centred window, so the negative value
        // moves the dialog up by 55dp.
        return DisplayUtils.dp2px(-55F)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_scope_info
    }
}
