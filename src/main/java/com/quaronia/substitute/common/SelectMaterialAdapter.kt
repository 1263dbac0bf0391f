/*
 * Shows LocalFile items as material thumbnails and keeps a list of chosen files, which callers
 * swap in before redrawing one row or every row.
 */
package com.quaronia.substitute.common

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import unnamed.GlideImageLoader

class SelectMaterialAdapter(data: List<LocalFile> = arrayListOf()) :
    BaseQuickAdapter<LocalFile, BaseViewHolder>(
        R.layout.item_substitute_select_meterial, data
    ) {
    private var selectedItems = arrayListOf<LocalFile>()

    /**
     * 判断是否已选择
     */
    fun containsFile(localFile: LocalFile): Boolean {
        selectedItems.forEach {
            // A file counts as chosen when both path and fileSize match, so a different object for
            // the same file still matches.
            if (it.path == localFile.path && it.fileSize == localFile.fileSize) {
                return true
            }
        }
        return false
    }

    fun setSelectedItems(selectedTemplates: ArrayList<LocalFile>) {
        this.selectedItems = selectedTemplates
    }

    fun updateSelection(i: Int, selectedTemplates: ArrayList<LocalFile>) {
        this.selectedItems = selectedTemplates
        // A negative index redraws every row, and an index of 0 or more redraws only that row.
        if (i >= 0) {
            refreshNotifyItemChanged(i)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseViewHolder, item: LocalFile) {
        // Position 0 hides the material view and loads no image.
        if (helper.adapterPosition == 0) {
            helper.setVisible(R.id.cl_select_material, false)
        } else {
            helper.setVisible(R.id.cl_select_material, true)
            GlideImageLoader.loadWithPlaceholder(mContext, item.path, helper.getView<ImageView>(R.id.iv_pic), 0)
        }
    }
}
