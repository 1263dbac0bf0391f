/*
 * Fragment whose layout holds a bottom navigation bar. initView binds that bar to the
 * NavController of the activity's nav_main_fragment host, so tapping an item navigates there. The
 * secondary constructor hands a listener to ListenerHolder.
 */
package com.quaronia.charmvideo.substitute

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.quaronia.charmvideo.substitute.databinding.MeiliFragmentAuditLayoutBinding
import com.quaronia.substitute.base.BaseSubstituteFragment

import unnamed.ListenerHolder

class MeiLiAuditFragment(): BaseSubstituteFragment<MeiliFragmentAuditLayoutBinding>() {

    /**
     * The no-argument primary constructor stays available for the framework to recreate the
     * fragment.
     */
    constructor(listener: ListenerHolder.Listener) : this() {
        ListenerHolder.setListener(listener)
    }

    @SuppressLint("ResourceType")
    override fun initView() {
        val navController = requireActivity().findNavController(R.id.nav_main_fragment)
        binding.mainNavBottom.setupWithNavController(navController)
        // Clearing the tint list makes menu icons draw in their own colours instead of a shared
        // tint.
        binding.mainNavBottom.itemIconTintList = null
    }

    override fun initData() {

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeiliFragmentAuditLayoutBinding {
        return MeiliFragmentAuditLayoutBinding.inflate(inflater, container, false)
    }
}
