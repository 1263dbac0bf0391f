/*
 * Feeds the collection pager one page; each time the pager calls createFragment it gets a fresh
 * MeiLiTab4Fragment.
 */
package com.quaronia.charmvideo.substitute.tab4

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    /**
     * Must agree with CollectActivity's tab mediator, which labels only position 0.
     */
    override fun getItemCount(): Int {
        // Return number of fragments
        return 1
    }

    // instantiate the fragment for the given position
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MeiLiTab4Fragment()
            else -> MeiLiTab4Fragment()
        }
    }
}
