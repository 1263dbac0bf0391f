/*
 * Shows the settings layout under a transparent status bar with light text, and closes when the
 * back control is tapped. Other code opens it through the companion start helper.
 */
package com.quaronia.charmvideo.substitute.tab4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.charmvideo.substitute.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 设置页
 */
class SubstituteSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meili_activity_substitute_setting_layout)
        // statusBarDarkFont(false, …) keeps the status icons light over the transparent bar.
        // keyboardEnable(true) has the bar helper adjust the layout for the soft keyboard.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
        // page_back must exist in this layout; otherwise the lookup returns null and this call
        // throws.
        findViewById<View>(R.id.page_back).setOnClickListener { onBackClick(it) }
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SubstituteSettingActivity::class.java))
        }
    }
}
