package com.quaronia.finevideo.ui.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import com.quaronia.finevideo.databinding.LayoutLoadingDialogBinding

/**
 * Modal loading dialog (layout_loading_dialog): a progress image and an optional text. Whether
 * back and a touch outside cancel it is set by the screen showing it.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    private val binding = LayoutLoadingDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Shows the text under the progress image; an empty text hides the text view.
     */
    fun setShowText(text: String?) {
        if (TextUtils.isEmpty(text)) {
            binding.tvLoadingDialog.visibility = View.GONE
        } else {
            binding.tvLoadingDialog.visibility = View.VISIBLE
            binding.tvLoadingDialog.text = text
        }
    }

    /**
     * Changes the text of a dialog already showing.
     */
    fun setShowTextViewStr(text: String?) {
        setShowText(text)
    }

    fun setCanCancel(canCancel: Boolean) {
        setCancelable(canCancel)
    }

    fun setCanCancelOnTouch(canCancelOnTouch: Boolean) {
        setCanceledOnTouchOutside(canCancelOnTouch)
    }
}
