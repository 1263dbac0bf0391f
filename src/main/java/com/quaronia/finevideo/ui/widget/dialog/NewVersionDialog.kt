/*
 * Shows an app update prompt built from a version-check config. Confirm and cancel go to an
 * optional listener and are tracked with PopupTracker under the given source. A forceUpdate value
 * of 1 hides the cancel control and blocks outside-tap and back dismissal, so the user can only
 * confirm. Confirm switches the button to a disabled downloading state, and onBeforeShow restores
 * it on every show. onBeforeDismiss forwards each dismissal to the listener.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.view.isInvisible
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewVersionBinding
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import razerdp.basepopup.BasePopupWindow
import unnamed.PopupTracker

class NewVersionDialog(
    context: Context,
    config: CheckVersionResponse.Config,
    private val source: String,
    private val listener: UpdateActionListener?
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogNewVersionBinding

    init {
        // mBinding is assigned only in onViewCreated, so every binding access below relies on this
        // call delivering the view there first.
        setContentView(createPopupById(R.layout.dialog_new_version))
        setPopupFadeEnable(true)
        val forceUpdate = config.forceUpdate == 1
        val isEmptyDescription = TextUtils.isEmpty(config.description)
        // With a null or empty description, the layout's own text stays.
        if (!isEmptyDescription) {
            mBinding.tvContent.text = config.description
        }
        mBinding.tvFilesize.text = "大约消耗：${config.size}M"
        mBinding.tvUpdateVersion.text = config.versionName
        // isInvisible keeps the view's space, so the layout does not shift when cancel is hidden.
        mBinding.tvCancel.isInvisible = forceUpdate
        // The word "关闭" lies over tvCancel in one frame (dialog_new_version), so the frame hides with it.
        (mBinding.tvCancel.parent as View).isInvisible = forceUpdate
        setOutSideDismiss(!forceUpdate)
        setBackPressEnable(!forceUpdate)
        mBinding.tvConfirm.setOnClickListener {
            mBinding.tvConfirm.text = "正在下载..."
            mBinding.tvConfirm.isEnabled = false
            PopupTracker.trackPopupClickWithSource("版本更新弹窗", "立即更新", source)
            listener?.onConfirm()
        }
        mBinding.tvCancel.setOnClickListener {
            PopupTracker.trackPopupClickWithSource("版本更新弹窗", "关闭", source)
            // Cancel does not dismiss the popup; the listener gets forceUpdate and decides what
            // happens.
            listener?.onCancel(forceUpdate)
        }
    }

    interface UpdateActionListener {
        fun onConfirm()
        fun onCancel(isForceUpdate: Boolean)
        fun onDismiss()
    }


    override fun onBeforeShow(): Boolean {
        PopupTracker.trackPopupShowWithSource("版本更新弹窗", source)
        mBinding.tvConfirm.text = "立即更新"
        mBinding.tvConfirm.isEnabled = true
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        listener?.onDismiss()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogNewVersionBinding.bind(contentView)
    }
}
