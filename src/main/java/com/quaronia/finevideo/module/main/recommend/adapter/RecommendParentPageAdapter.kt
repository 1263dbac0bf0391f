/*
 * Supplies ViewPager2 with one RecommendFragment per item in data, built only from the position
 * index, and records each built fragment in fragmentMap by position so other code can reach it.
 * The page count follows data's size.
 */
package com.quaronia.finevideo.module.main.recommend.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaronia.finevideo.module.main.drama.bean.DramaListItem
import com.quaronia.finevideo.module.main.recommend.RecommendFragment

class RecommendParentPageAdapter : FragmentStateAdapter {
    var data: List<DramaListItem> = emptyList()

    /**
     * Keyed by page position; entries are only added or replaced here.
     */
    var fragmentMap: HashMap<Int, Fragment> = hashMapOf()

    constructor(activity: FragmentActivity) : super(activity)

    override fun createFragment(position: Int): Fragment {
        // Each request builds a new RecommendFragment; the map keeps the latest
        // instance per position.
        val item = RecommendFragment.newInstance(position)
        fragmentMap[position] = item
        return item
    }

    /**
     * Assigning data does not refresh the pager by itself.
     */
    override fun getItemCount() = data.size

}
