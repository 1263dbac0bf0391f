/*
 * Shows the collected images in a three-column grid and opens an EmojiDialog for a tapped item. It
 * shares MeiLiTab2DataParseModel with its activity, starts load in initData, and refills its own
 * copy of the collected list whenever mListDateResult posts true or the dialog reports an update.
 */
package com.quaronia.charmvideo.substitute.tab1

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliFragment1TabCollectBinding
import com.quaronia.substitute.base.BaseSubstituteFragment

class Tab1CollectFragment : BaseSubstituteFragment<MeiliFragment1TabCollectBinding>() {

    private val viewModel: MeiLiTab2DataParseModel by lazy {
        getActivityViewModel(MeiLiTab2DataParseModel::class.java) as MeiLiTab2DataParseModel
    }

    private var adapter: StoreImgListAdapter? = null

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * reassigned, because the adapter holds this same list instance.
     */
    private var collectedItems: MutableList<String> = mutableListOf()

    override fun initData() {
        viewModel.load(requireContext())
        viewModel.mListDateResult.observe(this) {
            if (!it) {
                return@observe
            }
            collectedItems.clear()
            // Copies the model's list instead of sharing it, so the grid changes only on these
            // refreshes.
            collectedItems.addAll(viewModel.getCollectedList()!!)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun initView() {
        try {
            adapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_v_layout, collectedItems)

            binding.recyclerView.layoutManager = GridLayoutManager(
                context,
                3
            )
            binding.recyclerView.adapter = adapter
            // The dialog gets the model's shared list, and markAsDeleted is called after show;
            // onUpdate copies that list again so changes the dialog makes to it reach the grid.
            adapter?.setOnItemClickListener { _, _, position ->
                var dialog = EmojiDialog(
                    requireContext(), collectedItems[position], viewModel.getCollectedList()
                )
                dialog.show()
                dialog.markAsDeleted()
                dialog.setUpdateListener(object : EmojiDialog.UpdateListViewListener {
                    override fun onUpdate() {
                        collectedItems.clear()
                        collectedItems.addAll(viewModel.getCollectedList()!!)
                        adapter?.notifyDataSetChanged()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): MeiliFragment1TabCollectBinding {
        return MeiliFragment1TabCollectBinding.inflate(
            inflater, container, false
        )
    }
}
