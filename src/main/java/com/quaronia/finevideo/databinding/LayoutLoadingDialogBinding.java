/*
 * Binds the layout_loading_dialog layout, whose root is an AppCompat ContentFrameLayout holding an
 * image and a text view. inflate inflates the layout and passes its root to bind, which looks up
 * both children and either returns a binding holding them or throws naming the first missing id.
 * No child field aliases the root; it is reachable only through getRoot.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class LayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final ContentFrameLayout rootView;

  @NonNull
  public final ImageView gvDialogProcess;

  @NonNull
  public final TextView tvLoadingDialog;

  private LayoutLoadingDialogBinding(@NonNull ContentFrameLayout rootView,
      @NonNull ImageView gvDialogProcess, @NonNull TextView tvLoadingDialog) {
    this.rootView = rootView;
    this.gvDialogProcess = gvDialogProcess;
    this.tvLoadingDialog = tvLoadingDialog;
  }

  @Override
  @NonNull
  public ContentFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but not attached, so the result is its own root;
    // attaching follows only on request.
    View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike bindings whose root is also a named field, nothing is cast before the lookups, so a
      // missing child is reported first and a wrong root type only surfaces at the cast in the
      // return.
      id = R.id.gv_dialog_process;
      ImageView gvDialogProcess = ViewBindings.findChildViewById(rootView, id);
      if (gvDialogProcess == null) {
        break missingId;
      }

      id = R.id.tv_loading_dialog;
      TextView tvLoadingDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingDialog == null) {
        break missingId;
      }

      // The ContentFrameLayout cast runs only after both children were found.
      return new LayoutLoadingDialogBinding((ContentFrameLayout) rootView, gvDialogProcess,
          tvLoadingDialog);
    }
    // Reached only via break, so id names the first of the two views that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
