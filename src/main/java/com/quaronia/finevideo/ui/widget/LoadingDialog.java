package com.quaronia.finevideo.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quaronia.finevideo.databinding.LayoutLoadingDialogBinding;

/**
 * The app's loading dialog (layout_loading_dialog): a progress image with an optional text below it.
 */
public class LoadingDialog extends Dialog {
    private final LayoutLoadingDialogBinding binding;

    public LoadingDialog(Context context) {
        super(context);
        binding = LayoutLoadingDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /** The text under the progress image; an empty text hides it. */
    public void setShowText(String text) {
        binding.tvLoadingDialog.setText(text);
        binding.tvLoadingDialog.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setShowTextViewStr(String text) {
        setShowText(text);
    }

    /** Whether the back key closes the dialog. */
    public void setCanCancel(boolean canCancel) {
        setCancelable(canCancel);
    }

    /** Whether a touch outside closes the dialog. */
    public void setCanCancelOnTouch(boolean canCancel) {
        setCanceledOnTouchOutside(canCancel);
    }
}
