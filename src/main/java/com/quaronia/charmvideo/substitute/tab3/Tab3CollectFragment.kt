package com.quaronia.charmvideo.substitute.tab3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliFragment3TabCollectBinding
import com.quaronia.charmvideo.substitute.tab2.StoreImgListAdapter
import com.quaronia.substitute.base.BaseSubstituteFragment

/**
 * The diy list of the mine tab: the images saved to the diy pictures folder, in a 3-column grid.
 */
class Tab3CollectFragment : BaseSubstituteFragment<MeiliFragment3TabCollectBinding>() {

    private val viewModel: DataParseModel by lazy {
        getActivityViewModel(DataParseModel::class.java)
    }

    private var adapter: StoreImgListAdapter? = null

    /**
     * The adapter is built around this same list, so it is cleared and refilled, never reassigned.
     */
    private val imageList = mutableListOf<String>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeiliFragment3TabCollectBinding {
        return MeiliFragment3TabCollectBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Each saved image is shown with the collect list cell layout.
        adapter = StoreImgListAdapter(R.layout.meili_item3_collect_list_info_view_layout, imageList)
        // Three images per row.
        binding.collectList.layoutManager = GridLayoutManager(context, 3)
        binding.collectList.adapter = adapter
    }

    override fun initData() {
        viewModel.load(requireContext())
        // Only a true result refreshes the grid; false leaves the images already shown.
        viewModel.getListDateResult().observe(this) {
            if (it) {
                imageList.clear()
                imageList.addAll(viewModel.getImagePaths())
                // The whole list is replaced, so the adapter is told everything changed.
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
