/*
 * Offers a new-user reward that the user claims by tapping the container or declines with tvClose,
 * and that is claimed automatically when a 10 second countdown runs out. Each show starts the
 * countdown and an endless pulse on the confirm image in onBeforeShow; onBeforeDismiss cancels
 * both, so nothing keeps ticking or animating after the popup goes away. Claims go to
 * NewUserRewardListener, and onDialogDismiss runs after every dismissal, whatever caused it.
 * Outside taps and back presses are ignored.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserRewardBinding

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

import unnamed.AnalyticsTracker

class NewUserRewardDialog(
    context: Context,
    private val listener: NewUserRewardListener?
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogNewUserRewardBinding

    /**
     * Kept only so onBeforeDismiss can cancel the set started by the current show.
     */
    private var pulseAnimator: AnimatorSet? = null

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_reward))
        setPopupFadeEnable(true)
        setPriority(BasePopupWindow.Priority.HIGH)
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    /**
     * Property initializers below init run after it, so this and countDownTimer are not yet set
     * when onViewCreated runs inside setContentView; onViewCreated must not use them.
     */
    var onDialogDismiss: () -> Unit = {}

    // Claims the reward automatically once the 10 second countdown runs out
    private val countDownTimer = object : CountDownTimer(10 * 1000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            if (isShowing) {
                // Integer division floors the seconds, so 9 999 ms left shows 9.
                mBinding.tvAutoConfirm.text = "${millisUntilFinished / 1000}s自动领取"
            }
        }

        // Records the click as an automatic claim, then claims and dismisses the same way a tap on
        // the container does.
        override fun onFinish() {
            AnalyticsTracker.trackClick(
                "弹窗点击", 51, 0, 0L, "", 0, "",
                popupTitle = "新人红包弹窗", buttonName = "自动领取"
            )
            listener?.onClaim()
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogNewUserRewardBinding.bind(contentView)
        mBinding.clDialogContainer.setOnClickListener {
            AnalyticsTracker.trackClick(
                "弹窗点击", 51, 0, 0L, "", 0, "",
                popupTitle = "新人红包弹窗", buttonName = "领取"
            )
            listener?.onClaim()
            dismiss()
        }
        mBinding.tvClose.setOnClickListener {
            AnalyticsTracker.trackClick(
                "弹窗点击", 51, 0, 0L, "", 0, "",
                popupTitle = "新人红包弹窗", buttonName = "放弃领取"
            )
            dismiss()
        }
    }

    override fun onBeforeShow(): Boolean {
        // start() restarts the full 10 s countdown, so a dialog shown again counts down from 10
        // once more.
        countDownTimer.start()
        val scaleXAnimator = ObjectAnimator.ofFloat(
            mBinding.ivConfirm,
            "scaleX",
            1.0f,
            1.1f,
            1.0f,
            1.1f,
            1.0f,
            1.1f,
            1.0f
        )
        val scaleYAnimator = ObjectAnimator.ofFloat(
            mBinding.ivConfirm,
            "scaleY",
            1.0f,
            1.1f,
            1.0f,
            1.1f,
            1.0f,
            1.1f,
            1.0f
        )

        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleXAnimator.repeatMode = ObjectAnimator.RESTART
        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleYAnimator.repeatMode = ObjectAnimator.RESTART

        val animatorSet = AnimatorSet()
        pulseAnimator = animatorSet
        animatorSet.play(scaleXAnimator).with(scaleYAnimator)
        // The duration applies to both children, so the seven keyframes spread over 3000 ms give
        // three 1.0 to 1.1 to 1.0 pulses of 1000 ms each; since the values start and end at 1.0,
        // RESTART loops without a jump.
        animatorSet.duration = 3000
        animatorSet.start()
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        countDownTimer.cancel()
        pulseAnimator?.cancel()
        pulseAnimator = null
        return super.onBeforeDismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
        onDialogDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withScale(ScaleConfig.CENTER)
            .toShow()
    }


    interface NewUserRewardListener {
        fun onClaim()
    }
}
