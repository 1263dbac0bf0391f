/*
 * Binds the layout_network_error layout: a root LinearLayout holding an ImageView and a TextView.
 * The inflate overloads inflate the layout and pass the root to bind, which resolves btnReload and
 * tvContent and either builds the binding or throws naming the missing id. llNetworkError and
 * getRoot return the same LinearLayout.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class LayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnReload;

  @NonNull
  public final LinearLayout llNetworkError;

  @NonNull
  public final TextView tvContent;

  private LayoutNetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnReload,
      @NonNull LinearLayout llNetworkError, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.llNetworkError = llNetworkError;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is added afterwards so bind works on the layout
    // root.
    View root = inflater.inflate(R.layout.layout_network_error, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_reload;
      ImageView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      // llNetworkError is the root itself, so it is cast here, after btnReload was found and
      // before tvContent is searched; a non-LinearLayout root fails with ClassCastException at
      // this point.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootView1 for llNetworkError, so
      // both fields refer to one object.
      return new LayoutNetworkErrorBinding((LinearLayout) rootView, btnReload, rootView1,
          tvContent);
    }
    // Reached only through break, so id is either btn_reload or tv_content, whichever was searched
    // last and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
