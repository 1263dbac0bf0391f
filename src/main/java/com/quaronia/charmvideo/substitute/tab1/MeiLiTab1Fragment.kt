/*
 * Shows three lists of emoji images: hot as a three-column grid, like as a horizontal row and
 * static as a three-column grid. Each list has its own adapter over a list that this fragment
 * owns. initView builds the adapters and their click handlers. initData asks
 * MeiLiTab2DataParseModel to load and refills all three lists when the result reports success.
 * Tapping an item opens an EmojiDialog for that URL, with the collected list read at the moment of
 * the tap.
 */
package com.quaronia.charmvideo.substitute.tab1

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliFragmentTab1Binding
import com.quaronia.substitute.base.BaseSubstituteFragment

class MeiLiTab1Fragment : BaseSubstituteFragment<MeiliFragmentTab1Binding>() {
    
    /**
     * The adapters stay null if initView throws, so every use goes through ?. .
     */
    private var likeAdapter: StoreImgListAdapter? = null
    private var staticAdapter: StoreImgListAdapter? = null
    private var hotAdapter: StoreImgListAdapter? = null
    /**
     * The adapters hold these same list objects, so updates clear and refill them in place rather
     * than assigning new lists.
     */
    private val hotList = mutableListOf<String>()
    private val likeList = mutableListOf<String>()
    private val staticList = mutableListOf<String>()
    /**
     * Resolved lazily on first access, which happens in initData or on a click.
     */
    private val viewModel: MeiLiTab2DataParseModel by lazy {
        getActivityViewModel(MeiLiTab2DataParseModel::class.java)
    }
    
    /**
     * 初始化视图
     */
    override fun initView() {
        // Any exception during setup is printed and not rethrown, and the lists after the failing
        // step are left without an adapter.
        try {
            // 初始化热门列表
            hotAdapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_v_layout, hotList)
            binding.hotImgList.layoutManager = GridLayoutManager(context, 3)
            binding.hotImgList.adapter = hotAdapter
            // The click handlers index the fragment's own list with the adapter position; the
            // positions match because the adapter and the handler share that list.
            hotAdapter?.setOnItemClickListener { adapter, view, i ->
                onHotItemClick(adapter, view, i)
            }
            
            // 初始化点赞列表
            likeAdapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_h_layout, likeList)
            binding.likeImgList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.likeImgList.adapter = likeAdapter
            likeAdapter?.setOnItemClickListener { adapter, view, i ->
                onLikeItemClick(adapter, view, i)
            }
            
            // 初始化静态表情包列表
            staticAdapter = StoreImgListAdapter(R.layout.meili_item1_list_info_view_v_layout, staticList)
            binding.staticEmojiList.layoutManager = GridLayoutManager(context, 3)
            binding.staticEmojiList.adapter = staticAdapter
            staticAdapter?.setOnItemClickListener { adapter, view, i ->
                onStaticItemClick(adapter, view, i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 初始化数据
     */
    override fun initData() {
        // 加载数据
        viewModel.load(requireContext())
        
        // 观察数据变化
        viewModel.mListDateResult.observe(this) { success ->
            if (success) {
                // 更新列表数据
                hotList.clear()
                // The lists are refilled only when the result is true; a false value leaves all
                // three lists as they were.
                hotList.addAll(viewModel.getListInfoData().hot)
                // notifyDataSetChanged redraws the whole list, because each refresh replaces the
                // contents completely instead of computing a diff.
                hotAdapter?.notifyDataSetChanged()
                
                likeList.clear()
                likeList.addAll(viewModel.getListInfoData().like)
                likeAdapter?.notifyDataSetChanged()
                
                staticList.clear()
                staticList.addAll(viewModel.getListInfoData().staticExpressionPack)
                staticAdapter?.notifyDataSetChanged()
            }
        }
    }
    
    /**
     * 热门列表项点击事件
     * @param adapter 适配器
     * @param view 视图
     * @param position 位置
     */
    private fun onHotItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The collected list is read fresh on each tap, so the dialog's collect label reflects
        // changes made in earlier dialogs. This fragment sets no update listener and never calls
        // markAsDeleted, so the dialog's removal branch is not reached from here.
        val imgUrl = hotList[position]
        val collectedList = viewModel.getCollectedList()
        val dialog = EmojiDialog(requireContext(), imgUrl, collectedList)
        dialog.show()
    }
    
    /**
     * 点赞列表项点击事件
     * @param adapter 适配器
     * @param view 视图
     * @param position 位置
     */
    private fun onLikeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Same flow as the hot list, indexing likeList.
        val imgUrl = likeList[position]
        val collectedList = viewModel.getCollectedList()
        val dialog = EmojiDialog(requireContext(), imgUrl, collectedList)
        dialog.show()
    }
    
    /**
     * 静态表情包列表项点击事件
     * @param adapter 适配器
     * @param view 视图
     * @param position 位置
     */
    private fun onStaticItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Same flow again, indexing staticList.
        val imgUrl = staticList[position]
        val collectedList = viewModel.getCollectedList()
        val dialog = EmojiDialog(requireContext(), imgUrl, collectedList)
        dialog.show()
    }
    
    /**
     * 创建ViewBinding
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @return Binding对象
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MeiliFragmentTab1Binding {
        // Passes false for attach, so the root comes back unattached, as a fragment's view must
        // be.
        return MeiliFragmentTab1Binding.inflate(inflater, container, false)
    }
}
