/*
 * Reward popup that plays its animation each time it is shown. When playback ends, it notifies the
 * listener and closes itself. The reward callback comes from the animator's end callback rather
 * than from any button.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.animation.Animator
import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogRedPackageRewardBinding
import razerdp.basepopup.BasePopupWindow

class RedPackageRewardDialog(context: Context, private val listener: RewardListener?) :
    BasePopupWindow(context) {

    private lateinit var mBinding: DialogRedPackageRewardBinding

    init {
        setContentView(createPopupById(R.layout.dialog_red_package_reward))
        setPopupFadeEnable(false)
        setPriority(Priority.HIGH)

        // Registered once in init, so repeated shows reuse this listener rather than stacking new
        // ones.
        mBinding.lavRedPackage.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }


            override fun onAnimationEnd(animation: Animator) {
                // The listener is called before dismiss, while the popup is still showing.
                listener?.onRewardFinished()
                dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    override fun onBeforeShow(): Boolean {
        mBinding.lavRedPackage.playAnimation()
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogRedPackageRewardBinding.bind(contentView)
    }

    interface RewardListener{
        fun onRewardFinished()
    }

}
