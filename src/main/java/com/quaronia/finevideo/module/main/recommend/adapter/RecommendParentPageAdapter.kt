package com.quaronia.finevideo.module.main.recommend.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaronia.finevideo.module.main.drama.bean.DramaListItem
import com.quaronia.finevideo.module.main.recommend.RecommendFragment

class RecommendParentPageAdapter : FragmentStateAdapter {
    var data: List<DramaListItem> = emptyList()

    var fragmentMap: HashMap<Int, Fragment> = hashMapOf()

    constructor(activity: FragmentActivity) : super(activity)

    override fun createFragment(position: Int): Fragment {
        // Fragments are cached per position, so a page asked for again reuses the same
        // RecommendFragment instance rather than building a new one.
        return if (fragmentMap.containsKey(position)) {
            fragmentMap[position]!!
        } else {
            val item = RecommendFragment.newInstance(position)
            fragmentMap[position] = item
            item
        }
    }

    /**
     * Page count follows data, and each page only gets its position index, not its DramaListItem.
     */
    override fun getItemCount() = data.size

}
