/*
 * Shows image entries from a view model in a three-column grid and refreshes them when that model
 * signals new data or an opened dialog reports a change. One list, imageList, is handed to the
 * adapter and refilled in place by both refresh paths, so the adapter is notified after each
 * refill.
 */
package com.quaronia.charmvideo.substitute.tab2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliFragment2TabCollectBinding
import com.quaronia.substitute.base.BaseSubstituteFragment

class Tab2CollectFragment :
    BaseSubstituteFragment<MeiliFragment2TabCollectBinding>() {

    private val viewModel: DataParseModel by lazy {
        getActivityViewModel(DataParseModel::class.java)
    }

    private var adapter: StoreImgListAdapter? = null

    private val imageList = mutableListOf<String>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeiliFragment2TabCollectBinding {
        return MeiliFragment2TabCollectBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        try {
            adapter = StoreImgListAdapter(R.layout.meili_item2_list_info_view_v_layout, imageList)
            binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
            binding.recyclerView.adapter = adapter
            // The position from the click indexes imageList directly, which holds because the
            // adapter was built on that same list.
            adapter?.setOnItemClickListener { baseAdapter, view, position ->
                view.run {
                    var dialog = EmojiDialog(
                        requireContext(),
                        imageList[position],
                        viewModel.collectedNames
                    )
                    dialog.show()
                    dialog.markAsDeleted()
                    dialog.setUpdateListViewListener(object : EmojiDialog.UpdateListViewListener {
                        override fun onUpdated() {
                            // Refills the list from the model's collected names once the dialog
                            // reports an update; the !! throws if those names are null.
                            imageList.clear()
                            imageList.addAll(viewModel.collectedNames!!)
                            adapter?.notifyDataSetChanged()
                        }
                    })

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun initData() {
        viewModel.init(requireContext())
        // Observed with the fragment as lifecycle owner; only a true value triggers a reload, and
        // adapter?. skips the notify if initView has not created the adapter.
        viewModel.mListDateResult.observe(this) {
            if (it) {
                imageList.clear()
                imageList.addAll(viewModel.collectedNames!!)
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
