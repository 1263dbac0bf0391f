/*
 * Activity reachable through the ARouter path on its class. It sets the substitute main layout,
 * makes the status bar transparent with light text via ImmersionBar, and places a
 * MeiLiAuditFragment in fl_container.
 */
package com.quaronia.charmvideo.substitute

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.substitute.R

@Route(path = "/substitute/SubstituteMeiLiMainPage")
class MeiLiSubstituteMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_substitute_main)
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
        // 添加Fragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Uses the no-argument constructor, so no listener is passed to ListenerHolder here.
        fragmentTransaction.add(R.id.fl_container, MeiLiAuditFragment())
        fragmentTransaction.commit()
    }

}
