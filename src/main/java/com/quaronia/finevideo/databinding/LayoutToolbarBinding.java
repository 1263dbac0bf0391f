/*
 * Binds the layout_toolbar layout, whose root is an AppCompat Toolbar holding a title text, a
 * right-side text and a right-side image. inflate inflates the layout and passes its root to bind;
 * bind casts the root as tbToolbar, then finds the three children in order, building the binding
 * only when all are present and otherwise throwing with the missing view's resource name. getRoot
 * and tbToolbar return the same Toolbar.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.R;

/**
 * Holds the views of layout_toolbar; tbToolbar is the root Toolbar itself. The ids below come from
 * com.quaronia.charmvideo.R while the layout comes from com.quaronia.finevideo.R, so both must resolve to
 * the same resource ids.
 */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarRight;

  @NonNull
  public final ImageView tvToolbarRightImg;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar tbToolbar,
      @NonNull TextView tvToolbarRight, @NonNull ImageView tvToolbarRightImg,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.tbToolbar = tbToolbar;
    this.tvToolbarRight = tvToolbarRight;
    this.tvToolbarRightImg = tvToolbarRightImg;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for layout params but not attached, so the returned
    // view is the Toolbar root.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.layout_toolbar, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a Toolbar throws ClassCastException here, before any child lookup.
      Toolbar tbToolbar = (Toolbar) rootView;
      // Lookups go right text, right image, title; the first null ends the search, so only that id
      // reaches the message.
      id = R.id.tv_toolbar_right;
      TextView tvToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRight == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_right_img;
      // tvToolbarRightImg is typed ImageView here, so the view with this id in the layout must be
      // an ImageView or subclass for the assignment to hold at run time.
      ImageView tvToolbarRightImg = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRightImg == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((Toolbar) rootView, tbToolbar, tvToolbarRight,
          tvToolbarRightImg, tvToolbarTitle);
    }
    // getResourceName looks the id up through the root's Resources, so the id must exist in the
    // app's resources for the message to be built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
