/*
 * Hosts a ViewPager2 of recommendation pages filled from the view model's drama list, opens it in
 * the middle of the list, and remembers the selected position. A subscription to code-2 events
 * shows a loading dialog while this fragment is visible and dismisses it otherwise; the
 * subscription lives until onDestroy. When the fragment is hidden or shown again, it looks up the
 * page at the remembered position and releases or reloads that page's player.
 */
package com.quaronia.finevideo.module.main.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentRecommendParentBinding
import com.quaronia.finevideo.module.main.recommend.adapter.RecommendParentPageAdapter
import com.quaronia.finevideo.module.main.recommend.vm.RecommendParentVM
import com.quaronia.finevideo.ui.widget.dialog.RecommendLoadingDialog
import io.reactivex.disposables.Disposable
import unnamed.Event
import unnamed.EventBus2
import unnamed.SchedulersTransformer

class RecommendParentFragment : BaseVBFragment<FragmentRecommendParentBinding, RecommendParentVM>() {

    private var disposable: Disposable? = null

    private val adapter: RecommendParentPageAdapter by lazy {
        RecommendParentPageAdapter(requireActivity())
    }

    /**
     * The selected pager position, updated by onPageSelected; onHiddenChanged uses it as the key
     * into the adapter's fragment map.
     */
    private var currentPage: Int = 50

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentRecommendParentBinding {
        return FragmentRecommendParentBinding.inflate(layoutInflater)
    }

    private val loadingDialog: RecommendLoadingDialog by lazy {
        RecommendLoadingDialog(requireContext())
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.loadDramaConfig()
        viewModel.dramaListLiveData.observe(viewLifecycleOwner) {
            adapter.data = it
            // The adapter is set again on every emission so the pager takes the new data.
            binding.viewPager.adapter = adapter
            // Opens mid-list without animation: 100 entries start at position 50, and 7 start at
            // 3.
            binding.viewPager.setCurrentItem(it.size / 2, false)
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
            }
        })
        disposable = EventBus2.getDefault().observe(Event::class.java)
            .compose(SchedulersTransformer())
            .subscribe {
                if (it.code == 2) {
                    // True shows the dialog only while this fragment is visible; false, or true
                    // while it is invisible, dismisses the dialog if it is showing.
                    if (it.data == true && isSupportVisible()) {
                        loadingDialog.showPopupWindow()
                    } else {
                        if (loadingDialog.isShowing) {
                            loadingDialog.dismiss()
                        }
                    }
                }
            }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.run {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Reports leaving playback before the page's player is released.
            viewModel.reportActivityState("退出播放", 2)
            // A position with no stored fragment yields null, and then nothing is released or
            // reloaded.
            val recommendFragment = adapter.fragmentMap[currentPage] as RecommendFragment?
            recommendFragment?.releaseDramaWidget()
        } else {
            val recommendFragment = adapter.fragmentMap[currentPage] as RecommendFragment?
            recommendFragment?.refreshDrama()
        }
    }

}
