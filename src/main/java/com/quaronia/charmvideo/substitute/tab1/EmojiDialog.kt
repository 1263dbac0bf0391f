/*
 * Shows one emoji image full screen with close, collect and download actions. onCreate inflates
 * the layout and loads the image with Glide. It sets each button's starting label from the
 * collected list and the saved-image check, then wires the click handlers. The button labels hold
 * the state: updateButtons reads them to choose each button's background and whether it is
 * clickable. Collect and remove go through MeiLiTab2DataParseModel, and a removal calls the
 * optional UpdateListViewListener before the dialog closes.
 */
package com.quaronia.charmvideo.substitute.tab1

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliDialogEmojiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.DownloadCallback
import unnamed.RoundedCornersTransformation2
import unnamed.UnlockManager

/**
 * imgUrl is both the image source and the key for the collect, download and saved checks; a null
 * collectData counts as nothing collected.
 */
class EmojiDialog(
    context: Context,
    private val imgUrl: String,
    private val collectData: List<String>?
) : Dialog(context, R.style.FullScreenDialog) {
    
    // ViewBinding 实例
    lateinit var binding: MeiliDialogEmojiBinding
    
    // 更新列表视图的监听器
    private var updateListener: UpdateListViewListener? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 隐藏导航栏
        BarUtils.setNavBarVisibility(window!!, false)
        
        // 使用ViewBinding
        binding = MeiliDialogEmojiBinding.inflate(layoutInflater, null, false)
        // binding is assigned only here, so markAsDeleted and updateButtons must run after
        // onCreate (after show()); earlier they throw on the uninitialized lateinit property.
        setContentView(binding.root)
        
        // 配置圆角变换
        val radius = DensityUtils.dp2px(5, context)
        val transformation = RoundedCornersTransformation2(context, radius)
        transformation.setCorners(true, true, true, true)
        // The transparent placeholder leaves the area empty while the image loads, and the
        // rounded-corner transform applies to both the GIF and the static load below.
        val options = RequestOptions.placeholderOf(R.color.transparent).transform(transformation)
        
        // 检查图片是否已收藏
        if (collectData != null && collectData.contains(imgUrl)) {
            // The collected state is stored only as this label; updateButtons then reads it to
            // switch the button to the _u background and make it not clickable.
            binding.collectButton.text = "已收藏"
            updateButtons(context)
        }
        
        // 检查图片是否已下载
        if (MeiLiTab2DataParseModel.isImageSaved(imgUrl)) {
            binding.downloadButton.text = "已下载"
            // Both checks may pass, and updateButtons restyles both buttons on each call, so a
            // second call repeats the same styling.
            updateButtons(context)
        }
        
        // 根据图片类型加载图片
        if (imgUrl.endsWith(".gif")) {
            // The suffix check is case-sensitive: "a.gif" loads as an animated GIF, while "a.GIF"
            // or "a.gif?x=1" takes the default path.
            Glide.with(context)
                .asGif()
                .load(imgUrl)
                .apply(options)
                .into(binding.emojiImage)
        } else {
            Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(binding.emojiImage)
        }
        
        // 设置关闭按钮点击事件
        binding.closeButton.setOnClickListener { view ->
            dismiss()
        }
        
        // 设置收藏按钮点击事件
        binding.collectButton.setOnClickListener { view ->
            // 如果文本是"删除"，则从收藏列表中移除
            if (binding.collectButton.text == "删除") {
                // The 删除 label appears only after markAsDeleted; this branch removes the entry,
                // lets the owner refresh its list, then closes the dialog.
                MeiLiTab2DataParseModel.removeCollect(context, imgUrl)
                updateListener?.onUpdate()
                dismiss()
            } else {
                // If the image is already collected, nothing is stored again; the toast still
                // shows, so repeated taps only repeat the message.
                if (binding.collectButton.text != "已收藏") {
                    // 如果未收藏，则添加到收藏列表
                    binding.collectButton.text = "已收藏"
                    MeiLiTab2DataParseModel.addCollect(context, imgUrl)
                    updateButtons(context)
                }
                
                // 显示已收藏提示
                Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
            }
        }
        
        // 设置下载按钮点击事件
        binding.downloadButton.setOnClickListener { view ->
            val entitlement = UnlockManager.Entitlement.getInstance()
            // Downloading needs an unlocked entitlement; a null instance is treated as locked.
            if (entitlement != null && entitlement.isUnlocked()) {
                // 如果按钮文本不是"已下载"，则下载图片
                if (binding.downloadButton.text != "已下载") {
                    // The label and style change before the download starts, so a second tap
                    // during the download takes the 已下载 branch instead of starting another
                    // download.
                    binding.downloadButton.text = "已下载"
                    updateButtons(context)
                    
                    // The download runs on the IO dispatcher in a new scope that is not tied to
                    // the dialog, so it keeps going after dismiss.
                    CoroutineScope(Dispatchers.IO).launch {
                        MeiLiTab2DataParseModel.downloadImage(context, imgUrl, object : DownloadCallback {
                            // The callback may arrive off the main thread, so the toast is posted
                            // back to Dispatchers.Main.
                            override fun onResult(isSuccess: Boolean) {
                                // 在主线程显示下载结果
                                CoroutineScope(Dispatchers.Main).launch {
                                    if (isSuccess) {
                                        Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show()
                                    } else {
                                        Toast.makeText(context, "下载失败, 请授予存储权限以保存表情包", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }
                        })
                    }
                } else {
                    Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show()
                }
            } else {
                // 如果未解锁，显示提示
                Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    /**
     * 更新按钮样式
     *
     * @param context 上下文
     */
    private fun updateButtons(context: Context) {
        // 获取图标
        val downloadIcon = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_down)
        val collectIcon = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_collect)
        
        // 设置图标边界
        downloadIcon.setBounds(0, 0, downloadIcon.minimumWidth, downloadIcon.minimumHeight)
        // The bounds must be set by hand because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws a drawable with empty bounds as nothing.
        collectIcon.setBounds(0, 0, collectIcon.minimumWidth, collectIcon.minimumHeight)
        
        // 设置下载按钮图标和背景
        binding.downloadButton.setCompoundDrawables(downloadIcon, null, null, null)
        // Each button's background and clickability follow its own label: 已下载 or 已收藏 gives the _u
        // background and not clickable, and any other label gives the normal background.
        binding.downloadButton.background = context.resources.getDrawable(
            if (binding.downloadButton.text == "已下载") 
                R.drawable.meili_store_dialog_btn_bg_u 
            else 
                R.drawable.meili_store_dialog_btn_bg
        )
        binding.downloadButton.isClickable = binding.downloadButton.text != "已下载"
        
        // 设置收藏按钮图标和背景
        binding.collectButton.setCompoundDrawables(collectIcon, null, null, null)
        binding.collectButton.background = context.resources.getDrawable(
            if (binding.collectButton.text == "已收藏") 
                R.drawable.meili_store_dialog_btn_bg_u 
            else 
                R.drawable.meili_store_dialog_btn_bg
        )
        // A 删除 label leaves the collect button clickable, so the removal branch in its listener
        // can still run.
        binding.collectButton.isClickable = binding.collectButton.text != "已收藏"
    }
    
    /**
     * 设置更新列表视图的监听器
     *
     * @param listener 监听器
     */
    fun setUpdateListener(listener: UpdateListViewListener) {
        // Only the removal branch calls this listener; it stays null unless it is set here.
        updateListener = listener
    }
    
    /**
     * 将收藏按钮切换为删除
     */
    fun markAsDeleted() {
        // This reads binding, so call it only after the dialog has been shown.
        binding.collectButton.text = "删除"
        updateButtons(context)
    }
    
    /**
     * 更新列表视图的监听器接口
     */
    interface UpdateListViewListener {
        /**
         * Called after an image is removed from the collected list so the owner can reload what it
         * shows.
         */
        fun onUpdate()
    }
}
