/*
 * Shows three image lists, filled from the activity-scoped DataParseModel: a three-column hot
 * grid, a horizontal like row and a three-column grid of dynamic entries. initData starts the
 * model and observes mListDateResult. On each true emission the model's hot, like and
 * dynamicExpressionPack lists are copied into the fragment's own lists and the adapters are
 * notified. Tapping an item opens an EmojiDialog for that URL with the model's collected names.
 */
package com.quaronia.charmvideo.substitute.tab2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliFragmentTab2Binding
import com.quaronia.substitute.base.BaseSubstituteFragment

class MeiLiTab2Fragment : BaseSubstituteFragment<MeiliFragmentTab2Binding>() {
    /**
     * These list objects are the ones handed to the adapters, so they are refilled in place and
     * never reassigned.
     */
    private val hotList: MutableList<String> = ArrayList()
    private val likeList: MutableList<String> = ArrayList()
    private val dynamicList: MutableList<String> = ArrayList()
    /**
     * Nullable because initView can fail before creating them; updates use safe calls and skip any
     * adapter that was not made.
     */
    private var hotAdapter: StoreImgListAdapter? = null
    private var likeAdapter: StoreImgListAdapter? = null
    private var dynamicAdapter: StoreImgListAdapter? = null

    /**
     * Created lazily on first use and scoped to the activity, so the same model instance is shared
     * with the host activity.
     */
    private val viewModel by lazy { getActivityViewModel(DataParseModel::class.java) }
    private fun onListDataChanged(update: Boolean) {
        // A false result means there is nothing new to show, so the lists are left as they are.
        if (!update) {
            return
        }
        // Each list is cleared before copying, so repeated updates replace rather than append: a
        // second update with 4 hot items leaves exactly 4.
        hotList.clear()
        hotList.addAll(viewModel.listInfoData.hot)
        hotAdapter?.notifyDataSetChanged()
        likeList.clear()
        likeList.addAll(viewModel.listInfoData.like)
        likeAdapter?.notifyDataSetChanged()
        dynamicList.clear()
        dynamicList.addAll(viewModel.listInfoData.dynamicExpressionPack)
        dynamicAdapter?.notifyDataSetChanged()
    }

    override fun initView() {
        // An exception here is only printed; adapters created before it stay attached, and later
        // ones stay null.
        try {
            hotAdapter =
                StoreImgListAdapter(R.layout.meili_item2_list_info_view_v_layout, hotList)
            binding.hotImgList.layoutManager = GridLayoutManager(context, 3)
            binding.hotImgList.adapter = hotAdapter
            hotAdapter?.setOnItemClickListener { adapter, view, position ->
                onHotItemClick(
                    adapter,
                    view,
                    position
                )
            }
            likeAdapter = StoreImgListAdapter(
                R.layout.meili_item2_list_info_view_h_layout,
                likeList
            )
            binding.likeImgList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.likeImgList.adapter = likeAdapter
            likeAdapter?.setOnItemClickListener { adapter, view, position ->
                onLikeItemClick(
                    adapter,
                    view,
                    position
                )
            }

            dynamicAdapter =
                StoreImgListAdapter(R.layout.meili_item2_list_info_view_v_layout, dynamicList)
            // The dynamic entries are shown in the staticEmojiList view.
            binding.staticEmojiList.layoutManager = GridLayoutManager(context, 3)
            binding.staticEmojiList.adapter = dynamicAdapter
            dynamicAdapter?.setOnItemClickListener { adapter, view, position ->
                onDynamicItemClick(
                    adapter,
                    view,
                    position
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // Passing this ties the observer to the fragment's lifecycle rather than the view's.
        viewModel.init(requireContext())
        viewModel.mListDateResult.observe(this) { update: Boolean ->
            onListDataChanged(
                update
            )
        }
    }

    /**
     * position indexes hotList, the list this adapter displays; each tap builds a new dialog with
     * the current collected names and no update listener.
     */
    private fun onHotItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        EmojiDialog(
            requireContext(),
            hotList[position],
            viewModel.collectedNames
        ).show()
    }

    /**
     * Same as the hot handler, but indexes dynamicList.
     */
    private fun onDynamicItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        EmojiDialog(
            requireContext(),
            dynamicList[position],
            viewModel.collectedNames
        ).show()
    }

    /**
     * Same as the hot handler, but indexes likeList.
     */
    private fun onLikeItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        EmojiDialog(
            requireContext(),
            likeList[position],
            viewModel.collectedNames
        ).show()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MeiliFragmentTab2Binding {
        // attachToParent is false, so the container only supplies layout parameters.
        return MeiliFragmentTab2Binding.inflate(inflater, container, false)
    }
}
