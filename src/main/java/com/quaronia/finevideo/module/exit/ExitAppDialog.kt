/*
 * A centred dialog, 298dp wide, that does not close on an outside touch and shows an ad inside its
 * fl_ad_container. initView sets the confirm button to dismiss the dialog and record the click,
 * then starts the ad load. Once the ad loads, the listener shows it in the owner activity. When
 * the ad shows or closes, the listener shows or hides the spacer above it, and if the load fails
 * it hides the whole container. The AdWorker is kept in adWorker, so the callbacks and
 * onDetachedFromWindow, which destroys it, all reach the same instance.
 */
package com.quaronia.finevideo.module.exit

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.dialog.BaseDialog
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import unnamed.AdListenerAdapter
import unnamed.DebugLogger
import unnamed.DensityUtils

class ExitAppDialog(activity: Activity) : BaseDialog(activity) {

    /**
     * Stays null until loadAd runs, so every use goes through a safe call.
     */
    var adWorker: AdWorker? = null

    public override fun getLayoutId(): Int = R.layout.dialog_exit_app

    override fun initView(view: View) {
        setCanceledOnTouchOutside(false)
        withConfirmListener { v ->
            dismissSafely()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // This runs last because loadAd looks up fl_ad_container through findViewById, which needs
        // the dialog's view in place.
        loadAd()
    }

    override fun setupWindow() {
        val window = window!!
        // A transparent window background means only the layout's own drawing is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val layoutParams = window.attributes
        layoutParams.apply {
            width = DensityUtils.dp2px(298, context)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            // getYOffset() moves the dialog vertically from the centred position.
            y = getYOffset()
        }
        window.attributes = layoutParams
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // When the dialog leaves the window, the worker's destroy is called so the ad is not left
        // tied to a detached view.
        adWorker?.destroy()
    }

    private fun loadAd() {
        // The field is assigned here, before load() is called below, so onAdLoaded finds the
        // worker in adWorker when it calls show.
        adWorker = AdWorker(
            context,
            SceneAdRequest("20006"),
            AdWorkerParams().apply {
                val adContainerView = findViewById<ViewGroup>(R.id.fl_ad_container)
                setBannerContainer(adContainerView)
                setAdScene("退出弹窗信息流")
            },
            object : AdListenerAdapter() {
                override fun onAdLoaded() {
                    adWorker?.show(ownerActivity)
                }

                override fun onAdClosed() {
                    val containerView = findViewById<View>(R.id.space_above_ad)
                    containerView?.visibility = View.GONE
                }

                // A failed load hides the whole ad container, so the dialog shrinks instead of
                // keeping an empty slot.
                override fun onAdFailed(reason: String?) {
                    DebugLogger.log("ExitAppDialog", "ad: 20006 loadFailed, msg = $reason")
                    val containerView = findViewById<View>(R.id.fl_ad_container)
                    containerView?.visibility = View.GONE
                }

                override fun onAdShowed() {
                    val containerView = findViewById<View>(R.id.space_above_ad)
                    containerView?.visibility = View.VISIBLE
                }
            }
        )
        adWorker?.load()
        adWorker?.trackMGet()
    }
}
