/*
 * Shows the collection screen: a ViewPager2 filled by FragmentAdapter, a TabLayout kept in step
 * with it, and a close button that finishes the activity. Other screens open it through the
 * companion start helper.
 */
package com.quaronia.charmvideo.substitute.tab4

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quaronia.charmvideo.substitute.databinding.MeiliActivityCollectLayoutBinding
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

// 我的收藏页
class CollectActivity :
    BaseSubstituteActivity<MeiliActivityCollectLayoutBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        getBinding().apply {
            closeButton.setOnClickListener { onCloseClick(it) }
            viewPager.adapter = FragmentAdapter(this@CollectActivity)
            // attach() needs the pager adapter already set, so the adapter line must stay above
            // it. The two true flags re-sync tabs when the adapter changes and scroll smoothly on
            // tab taps.
            TabLayoutMediator(tabLayout, viewPager, true, true) { tab: TabLayout.Tab, position: Int ->
                when (position) {
                    0 -> tab.text = "偶遇诗词"
                }
            }.attach()
        }
    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CollectActivity::class.java))
        }
    }
}
