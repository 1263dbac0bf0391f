/*
 * Shows the result of unlocking an episode pair: setEpisodeData stores the episode index and
 * rewards and shows the popup, onBeforeShow turns them into the labels, and the three buttons
 * report back through EpisodeUnlockSuccessListener. Outside taps and back presses are ignored, so
 * the buttons are the only way out. Confirm and close share the closing flag, which blocks repeat
 * taps while their delayed dismiss is pending and is cleared on every show.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogEpisodeUnlockSuccessBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.MoneyFormatter

class EpisodeUnlockSuccessDialog(
    context: Context,
    private val listener: EpisodeUnlockSuccessListener?
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogEpisodeUnlockSuccessBinding

    private var rewardMoney = 0.0
    private var rewardExp = 0
    private var episodeIndex = 0
    private var closing = false

    init {
        setContentView(createPopupById(R.layout.dialog_episode_unlock_success))
        setPopupFadeEnable(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)

        // mBinding is already set here because the layout is inflated above, which triggers
        // onViewCreated before these listeners are attached.
        mBinding.ivConfirm.setOnClickListener { dismissAfterConfirm() }
        mBinding.tvUnlockNext.setOnClickListener {
            // For index 5 this reports 7 and 8, the pair after the 5-6 just unlocked; it dismisses
            // at once and does not touch closing.
            listener?.onUnlockNext(episodeIndex + 2, episodeIndex + 3)
            dismiss()
        }
        mBinding.ivClose.setOnClickListener { dismissAfterClose() }
    }

    private fun dismissAfterConfirm() {
        if (closing) return
        closing = true
        listener?.onConfirm()
        // onDismissed fires now, about 1.5 s before the popup actually closes.
        listener?.onDismissed()
        // Posting on the button view defers dismiss by 1500 ms and runs it on the main thread.
        mBinding.ivConfirm.postDelayed({ dismiss() }, 1500)
    }

    private fun dismissAfterClose() {
        if (closing) return
        closing = true
        listener?.onClose()
        listener?.onDismissed()
        mBinding.ivClose.postDelayed({ dismiss() }, 1500)
    }

    /**
     * Store the values before showing, since onBeforeShow reads them to fill the texts when the
     * popup appears.
     */
    fun setEpisodeData(episodeIndex: Int, rewardMoney: Double, rewardExp: Int) {
        this.episodeIndex = episodeIndex
        this.rewardMoney = rewardMoney
        this.rewardExp = rewardExp
        super.showPopupWindow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogEpisodeUnlockSuccessBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        closing = false
        // With episodeIndex 5 this label reads 5-6 and the next-unlock button 7-8, the same
        // numbers tvUnlockNext passes to onUnlockNext.
        mBinding.tvUnlockEpisode.text = "${episodeIndex}-${episodeIndex + 1}集"
        mBinding.tvRewardMoney.text = MoneyFormatter.formatMoneyStyle2(rewardMoney)
        mBinding.tvExp.text = rewardExp.toString()
        mBinding.tvUnlockNext.text = "继续解锁${episodeIndex + 2}-${episodeIndex + 3}集"
        return super.onBeforeShow()
    }

    interface EpisodeUnlockSuccessListener {
        fun onConfirm()
        fun onClose()
        fun onUnlockNext(startEpisode: Int, endEpisode: Int)
        fun onDismissed()
    }
}
