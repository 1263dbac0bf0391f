/*
 * Binds the layout_video_ad_tips layout: a root FrameLayout holding an ImageView and a TextView.
 * The inflate overloads inflate the layout and pass its root to bind, which looks up both children
 * and either returns a binding or throws naming the first missing id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class LayoutVideoAdTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvText;

  private LayoutVideoAdTipsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivTips,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoAdTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoAdTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attaching happens below so bind gets the layout root.
    View root = inflater.inflate(R.layout.layout_video_ad_tips, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoAdTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivTips is searched before tvText, so if both are absent the exception names iv_tips.
      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both lookups succeed, so a wrong root type is
      // reported after a missing child would be.
      return new LayoutVideoAdTipsBinding((FrameLayout) rootView, ivTips, tvText);
    }
    // Reached only via break, with id holding the last id searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
