/*
 * Hosts one of three child list screens in the collect_fragment container and switches between
 * them from four checkable buttons. The collect and diy buttons are the top choice: collect shows
 * the static and animated sub-buttons, while diy hides them and shows the third list. Each switch
 * replaces the child with a new instance through the child fragment manager, using state-loss
 * commits. The fragment also shows the session's version name and opens the settings screen.
 */
package com.quaronia.charmvideo.substitute.tab4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliFragmentTab4Binding
import com.quaronia.charmvideo.substitute.tab1.Tab1CollectFragment
import com.quaronia.charmvideo.substitute.tab2.Tab2CollectFragment
import com.quaronia.charmvideo.substitute.tab3.Tab3CollectFragment
import com.quaronia.substitute.base.BaseSubstituteFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.SubstituteSession

class MeiLiTab4Fragment : BaseSubstituteFragment<MeiliFragmentTab4Binding>(),
    CompoundButton.OnCheckedChangeListener {
    private val titles: MutableList<String> = mutableListOf()
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MeiliFragmentTab4Binding {
        // attachToParent is false because the container only supplies layout params; the returned
        // root is attached by the fragment framework.
        return MeiliFragmentTab4Binding.inflate(
            inflater,
            container, false
        )
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // All four toggles report to this fragment, and onCheckedChanged tells them apart by view
        // id.
        this.binding.collectBtn.setOnCheckedChangeListener(this)
        this.binding.diyBtn.setOnCheckedChangeListener(this)
        this.binding.staticEmojiBtn.setOnCheckedChangeListener(this)
        this.binding.aninEmojiBtn.setOnCheckedChangeListener(this)
        this.binding.settingBtn.setOnClickListener { onSettingClick(it) }
        // The transaction goes to childFragmentManager, so collect_fragment is resolved inside
        // this fragment's own view.
        childFragmentManager.beginTransaction()
            .replace(R.id.collect_fragment, Tab1CollectFragment())
            .commitAllowingStateLoss()
    }

    /**
     * Maps 1 to Tab1, 2 to Tab2 and 3 to Tab3, and any other index does nothing. Each call builds
     * a new child, so the previous child's view state is not kept.
     */
    private fun showTab(index: Int) {
        when (index) {
            1 ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.collect_fragment, Tab1CollectFragment())
                    .commitAllowingStateLoss()

            2 ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.collect_fragment, Tab2CollectFragment())
                    .commitAllowingStateLoss()

            3 ->
                childFragmentManager.beginTransaction()
                    .replace(R.id.collect_fragment, Tab3CollectFragment())
                    .commitAllowingStateLoss()
        }
    }

    @SensorsDataInstrumented
    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        // A null buttonView gives a null id, which matches no branch, but the click is still
        // reported below.
        when (buttonView?.id) {
            R.id.collect_btn -> {
                // Only the checking side acts. Unchecks made here, such as diyBtn set to false,
                // re-enter this method with isChecked false and fall through to the analytics
                // report.
                if (isChecked) {
                    // Checking staticEmojiBtn re-enters the static_emoji_btn case, which also
                    // calls showTab(1); the child screen is therefore replaced twice in one click.
                    binding!!.diyBtn.isChecked = false
                    binding!!.staticEmojiBtn.isChecked = true
                    // INVISIBLE keeps the marker's space, so the top row does not shift when the
                    // markers swap.
                    binding!!.diyIndex.visibility = View.INVISIBLE
                    binding!!.collectIndex.visibility = View.VISIBLE
                    binding!!.staticEmojiBtn.visibility = View.VISIBLE
                    binding!!.aninEmojiBtn.visibility = View.VISIBLE
                    binding!!.space2.visibility = View.VISIBLE
                    showTab(1)
                }
            }

            R.id.diy_btn -> {
                if (isChecked) {
                    binding!!.collectBtn.isChecked = false
                    // staticEmojiBtn is checked even though it is hidden below, so returning to
                    // collect already has the static list selected; this re-entry calls showTab(1)
                    // before showTab(3) wins.
                    binding!!.staticEmojiBtn.isChecked = true
                    binding!!.collectIndex.visibility = View.INVISIBLE
                    binding!!.diyIndex.visibility = View.VISIBLE
                    // GONE takes the static and animated toggles and space2 out of the layout
                    // while the diy list shows.
                    binding!!.staticEmojiBtn.visibility = View.GONE
                    binding!!.aninEmojiBtn.visibility = View.GONE
                    binding!!.space2.visibility = View.GONE
                    showTab(3)
                }
            }

            R.id.static_emoji_btn -> {
                if (isChecked) {
                    // The static and animated toggles are kept exclusive by hand: checking one
                    // unchecks the other, and that uncheck re-enters with false and does nothing.
                    binding!!.aninEmojiBtn.isChecked = false
                    showTab(1)
                }
            }

            R.id.anin_emoji_btn -> {
                if (isChecked) {
                    binding!!.staticEmojiBtn.isChecked = false
                    showTab(2)
                }
            }
        }
        // Runs for every change, including programmatic checks and unchecks, so one tap on collect
        // or diy produces several reports.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    override fun initData() {
        // With no session instance the text is set to null, which a TextView shows as empty.
        binding!!.versionText.text = SubstituteSession.getInstance()?.versionName
    }

    @SensorsDataInstrumented
    private fun onSettingClick(view: View) {
        // requireContext throws if the fragment is no longer attached.
        SubstituteSettingActivity.start(this.requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
