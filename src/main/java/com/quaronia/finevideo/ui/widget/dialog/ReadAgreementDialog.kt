/*
 * Consent popup that slides in from the bottom, with links to the service agreement and the
 * privacy policy, both opened through the ISupportService from ServiceManager. Agree and cancel
 * are both tracked with PopupTracker and both dismiss the popup, but only agree notifies the
 * listener. The show event is tracked in onBeforeShow, so each display is counted.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogReadAgreementBinding
import com.telmeno.core.base.services.ISupportService
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.PopupTracker
import unnamed.ServiceManager

class ReadAgreementDialog(context: Context, private val listener: AgreementListener?) :
    BasePopupWindow(context) {

    private lateinit var mBinding: DialogReadAgreementBinding

    init {
        // Must stay before the click wiring, because mBinding is only set when onViewCreated
        // receives this layout.
        setContentView(createPopupById(R.layout.dialog_read_agreement))
        setPopupFadeEnable(true)

        mBinding.tvServiceProtocol.setOnClickListener {
            ServiceManager.getService(ISupportService::class.java)
                .launchAgreementPage(context)
        }
        mBinding.tvPrivacyProtocol.setOnClickListener {
            ServiceManager.getService(ISupportService::class.java)
                .launchPolicyPage(context)
        }
        mBinding.tvAgree.setOnClickListener {
            // The listener runs before tracking and dismissal, so it is called while the popup is
            // still showing.
            listener?.onAgree()
            PopupTracker.trackPopupClick("登录页隐私协议弹窗", "同意")
            dismiss()
        }
        // Cancel sends no listener callback; it only tracks the tap and closes.
        mBinding.tvCancel.setOnClickListener {
            PopupTracker.trackPopupClick("登录页隐私协议弹窗", "取消")
            dismiss()
        }
    }

    override fun onBeforeShow(): Boolean {
        PopupTracker.trackPopupShow("登录页隐私协议弹窗")
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogReadAgreementBinding.bind(contentView)
    }


    /**
     * Enters by translating up from the bottom edge.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toShow()
    }

    interface AgreementListener {
        fun onAgree()
    }

}
