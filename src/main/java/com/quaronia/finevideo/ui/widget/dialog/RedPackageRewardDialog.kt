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
        k(WqN(R.layout.dialog_red_package_reward))
        Q(false)
        // The dialog is shown with high priority so other popups do not take its place while the
        // reward plays.
        b0(Priority.HIGH)

        mBinding.lavRedPackage.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }


            // Finishing the animation both reports the reward and closes the dialog. There is no
            // button, so the reward ends only through this path.
            override fun onAnimationEnd(animation: Animator) {
                listener?.onRewardFinished()
                PDG()
            }

            // A cancelled animation does not report the reward or close the dialog.
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    override fun hPW(): Boolean {
        mBinding.lavRedPackage.playAnimation()
        return super.hPW()
    }

    override fun vFNPP(contentView: View) {
        super.vFNPP(contentView)
        mBinding = DialogRedPackageRewardBinding.bind(contentView)
    }

    interface RewardListener{
        fun onRewardFinished()
    }

}
