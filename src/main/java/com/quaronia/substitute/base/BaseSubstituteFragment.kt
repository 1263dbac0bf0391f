/*
 * Base fragment that builds its binding through createBinding in onCreateView, then calls initView
 * and initData, in that order, from onViewCreated. It caches separate ViewModelProviders for
 * fragment-scoped and activity-scoped ViewModels; the activity-scoped ones are shared with other
 * fragments of the same activity. Lifecycle, visibility and click callbacks are forwarded to the
 * Sensors Data tracking helpers after the superclass call.
 */
package com.quaronia.substitute.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseSubstituteFragment<VB : ViewBinding> : Fragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VB

    private var fragmentProvider: ViewModelProvider? = null
    private var activityProvider: ViewModelProvider? = null

    protected open fun <T : ViewModel> getFragmentViewModel(modelClass: Class<T>): T {
        return (fragmentProvider ?: ViewModelProvider(this).also { fragmentProvider = it })[modelClass]
    }

    // 获取 Activity 级别的 ViewModel (共享数据常用)
    protected open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        // requireActivity throws if the fragment is not attached, so the first call must come
        // after attachment.
        return (activityProvider ?: ViewModelProvider(requireActivity()).also { activityProvider = it })[modelClass]
    }

    protected abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    protected abstract fun initView()
    protected abstract fun initData()

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is already set here, and views are prepared before initData so loaded data can
        // fill them.
        initView()
        initData()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    fun navigateUp(view: View) {
        // The view must sit inside a NavHost, or findNavController throws.
        Navigation.findNavController(view).navigateUp()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Subclasses that override onClick should call super to keep click tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide transactions do not trigger onPause or onResume, so they are reported here
        // separately.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
