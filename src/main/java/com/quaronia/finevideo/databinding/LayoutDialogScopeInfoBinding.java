package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.R;

/**
 * Binding for layout_dialog_scope_info. Ids come from three R classes: com.quaronia.charmvideo.R
 * (imported), com.quaronia.finevideo.R and com.quaronia.base.R, and bind() resolves each against its own
 * class.
 */
public final class LayoutDialogScopeInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHeard;

  @NonNull
  public final LinearLayout llScope;

  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMark;

  private LayoutDialogScopeInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeard,
      @NonNull LinearLayout llScope, @NonNull ImageView tvCancel, @NonNull TextView tvFeedback,
      @NonNull TextView tvMark) {
    this.rootView = rootView;
    this.ivHeard = ivHeard;
    this.llScope = llScope;
    this.tvCancel = tvCancel;
    this.tvFeedback = tvFeedback;
    this.tvMark = tvMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogScopeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogScopeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from com.quaronia.finevideo.R, not the imported R.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.layout_dialog_scope_info, parent,
        false);
    // attachToParent true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogScopeInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first missing id ends the search and is reported by its resource name.
    missingId: {
      id = R.id.iv_heard;
      ImageView ivHeard = ViewBindings.findChildViewById(rootView, id);
      if (ivHeard == null) {
        break missingId;
      }

      // This id comes from com.quaronia.finevideo.R; the other lookups use a different R class.
      id = com.quaronia.finevideo.R.id.ll_scope;
      LinearLayout llScope = ViewBindings.findChildViewById(rootView, id);
      if (llScope == null) {
        break missingId;
      }

      // The id comes from com.quaronia.base.R and is typed as ImageView despite the tv prefix, so the
      // layout must declare an ImageView here.
      id = com.quaronia.base.R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; any other root type throws ClassCastException.
      return new LayoutDialogScopeInfoBinding((FrameLayout) rootView, ivHeard, llScope, tvCancel,
          tvFeedback, tvMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
