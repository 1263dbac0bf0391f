/*
 * Shows one image URL full screen in a dialog with buttons to close it, add it to the collection
 * and download it. The dialog keeps its state only in the button labels. onCreate sets the
 * collected or downloaded label from the passed list and DataParseModel, and updateButtonState
 * reads those labels to pick each button's icon, background and clickability. Each click handler
 * changes a label first, calls updateButtonState, then calls DataParseModel. markAsDeleted turns
 * the collect button into a delete action that removes the item, notifies the listener given to
 * setUpdateListViewListener and closes the dialog.
 */
package com.quaronia.charmvideo.substitute.tab2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.quaronia.charmvideo.substitute.R
import com.quaronia.charmvideo.substitute.databinding.MeiliDialog2EmojiBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.DownloadCallback
import com.bumptech.glide.request.RequestOptions
import unnamed.RoundedTransform
import unnamed.UnlockHelper

class EmojiDialog(
    context: Context,
    private val imgUrl: String,
    private val collectData: List<String>?,
) : Dialog(context, R.style.FullScreenDialog) {

    /**
     * Set in onCreate and used by updateButtonState and markAsDeleted, so calling markAsDeleted
     * before the dialog is created throws because the lateinit property is still uninitialized.
     */
    lateinit var binding: MeiliDialog2EmojiBinding
    /**
     * Optional; only the delete path of the collect button calls it.
     */
    private var updateListener: UpdateListViewListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window!!
        BarUtils.setNavBarVisibility(window, false)
        binding = MeiliDialog2EmojiBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Rounds all four corners by 5 dp converted to pixels for this display; a transparent
        // placeholder shows while the image loads.
        val transform =
            RoundedTransform(context, DensityUtils.dp2px(5, context))
        transform.setCorners(true, true, true, true)
        val requestOptions = RequestOptions.placeholderOf(R.color.transparent).transform(transform)

        val collectList = collectData;
        // A null list counts as not collected, because the safe call yields null, which is not
        // equal to true.
        if (collectList?.contains(imgUrl) == true) {
            binding.collectButton.text = "已收藏"
            updateButtonState(context)
        }
        // Either check may change a label, and each one calls updateButtonState, so both buttons
        // match their labels after whichever runs.
        if (DataParseModel.isGifDownloaded(imgUrl)) {
            binding.downloadButton.text = "已下载"
            updateButtonState(context)

        }
        // The suffix check is case-sensitive: "x.gif" is decoded as an animated GIF, while "x.GIF"
        // or a URL with a query after ".gif" goes through the plain load.
        if (imgUrl.endsWith(".gif")) {
            Glide.with(context).asGif().load(imgUrl).apply(requestOptions)
                .into(binding.imageView)
        } else {
            Glide.with(context).load(imgUrl).apply(requestOptions).into(binding.imageView)
        }
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        binding.collectButton.setOnClickListener {
            // Only markAsDeleted sets the delete label; in that mode the click removes the item,
            // asks the listener to refresh and closes, without reaching the collected toast.
            if (binding.collectButton.text == "删除") {
                DataParseModel.removeCollect(context, imgUrl)
                updateListener?.onUpdated()
                dismiss()
                return@setOnClickListener
            }
            // The item is added at most once per dialog; later clicks only show the toast.
            if (binding.collectButton.text != "已收藏") {
                binding.collectButton.text = "已收藏"
                DataParseModel.addCollect(context, imgUrl)
                updateButtonState(context)
            }
            Toast.makeText(context, "已收藏", Toast.LENGTH_SHORT).show()
        }
        binding.downloadButton.setOnClickListener {
            // A missing UnlockHelper instance counts as locked, so the download is refused with a
            // prompt.
            if (UnlockHelper.getInstance()?.isUnlocked != true) {
                Toast.makeText(context, "请点击解锁更多", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The label flips to downloaded before the download starts, so a second click during
            // the download only shows the already-downloaded toast.
            if (binding.downloadButton.text != "已下载") {
                binding.downloadButton.text = "已下载"
                updateButtonState(context)

                // The download runs on the IO dispatcher, and the callback's toast is posted to
                // the main dispatcher because a Toast must be shown from the main thread.
                CoroutineScope(Dispatchers.IO).launch {
                    DataParseModel.downloadGif(context, imgUrl, object : DownloadCallback {
                        override fun onResult(value: Boolean) {
                            CoroutineScope(Dispatchers.Main).launch {
                                if (value) {
                                    Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                    })
                }

            } else {
                Toast.makeText(context, "已下载", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Derives both buttons' look from their current labels: the collected or downloaded label
     * gives the _u background and makes the button not clickable, while any other label, including
     * delete, keeps the normal background and leaves it clickable. Bounds come from each icon's
     * minimum size because setCompoundDrawables does not size drawables itself.
     */
    private fun updateButtonState(context: Context) {
        // 创建一个 Drawable

        val drawableBefore = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_down)
        val drawableCenter = context.resources.getDrawable(R.mipmap.meili_ic_store_btn_collect)
        drawableBefore.setBounds(0, 0, drawableBefore.minimumWidth, drawableBefore.minimumHeight)
        drawableCenter.setBounds(0, 0, drawableCenter.minimumWidth, drawableCenter.minimumHeight)
        // 为按钮设置 Drawable

        binding.downloadButton.setCompoundDrawables(drawableBefore, null, null, null)
        binding.downloadButton.background =
            context.resources.getDrawable(if (binding.downloadButton.text == "已下载") R.drawable.meili_store_dialog_btn_bg_u else R.drawable.meili_store_dialog_btn_bg)
        binding.downloadButton.isClickable = binding.downloadButton.text != "已下载"
        binding.collectButton.setCompoundDrawables(drawableCenter, null, null, null)
        binding.collectButton.background =
            context.resources.getDrawable(if (binding.collectButton.text == "已收藏") R.drawable.meili_store_dialog_btn_bg_u else R.drawable.meili_store_dialog_btn_bg)
        binding.collectButton.isClickable = binding.collectButton.text != "已收藏"


    }

    /**
     * Requires onCreate to have run; the delete label differs from the collected label, so
     * updateButtonState leaves the collect button clickable.
     */
    fun markAsDeleted() {
        binding.collectButton.text = "删除"
        updateButtonState(context)
    }

    fun setUpdateListViewListener(updateListViewListener: UpdateListViewListener) {
        updateListener = updateListViewListener
    }

    interface UpdateListViewListener {
        fun onUpdated()
    }

}
