/*
 * Shows a popup for a drama episode with its title, the money still needed before a withdrawal of
 * totalMoney, and a progress bar of userMoney against totalMoney. The unlock image passes the tap
 * to the optional UnlockListener and does not dismiss the popup, so the host must close it.
 * Showing and dismissing both use a centered scale animation, and fading is enabled.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogUnlockDramaRedpackageBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.MoneyFormatter

class UnlockDramaRedPackageDialog(context: Context,private val listener:UnlockListener?,private val dramaName:String,private val curEpisode:Int,private val userMoney:Double,private val totalMoney:Double) :BasePopupWindow(context){

    private lateinit var binding:DialogUnlockDramaRedpackageBinding

    init {
        setContentView(createPopupById(R.layout.dialog_unlock_drama_redpackage))
        setPopupFadeEnable(true)

        binding.ivUnlock.setOnClickListener {
            listener?.onUnlock()
        }
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogUnlockDramaRedpackageBinding.bind(contentView)

        // curEpisode counts from zero, so 0 is shown as episode 1.
        val title = "$dramaName · 第${curEpisode+1}集"
        binding.tvTitle.text = title
        val restMoney = MoneyFormatter.formatMoney(totalMoney-userMoney)
        val tv_restMoney = "还差" +restMoney+"元即可提现${totalMoney}元"
        val spannableString = SpannableString(tv_restMoney)
        // The span starts at index 2, just after the two-character prefix, and covers only the
        // formatted remaining amount. For example, if that text is "6.5", indices 2 through 4 are
        // colored.
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FFD473")), 2, 2+restMoney.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvRestMoney.text = spannableString
        // The ratio is cut to a whole percent, so 3.5 of 10.0 gives 35.
        binding.progress.progress = ((userMoney / totalMoney.toFloat()) * 100).toInt()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
    }

    interface UnlockListener{
        fun onUnlock()
    }


}
