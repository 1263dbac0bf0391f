/*
 * Binds the layout_hover_task layout: a root ConstraintLayout holding an image, a progress bar and
 * a progress text. The inflate overloads inflate the layout and pass its root to bind; bind looks
 * up each child, builds the binding only when all three are found, and otherwise throws. getRoot
 * and clHoverTask return the same view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class LayoutHoverTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHoverTask;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ProgressBar pbHoverTaskProgress;

  @NonNull
  public final TextView tvHoverTaskProgress;

  private LayoutHoverTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHoverTask, @NonNull ImageView ivTop,
      @NonNull ProgressBar pbHoverTaskProgress, @NonNull TextView tvHoverTaskProgress) {
    this.rootView = rootView;
    this.clHoverTask = clHoverTask;
    this.ivTop = ivTop;
    this.pbHoverTaskProgress = pbHoverTaskProgress;
    this.tvHoverTaskProgress = tvHoverTaskProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHoverTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHoverTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is done separately so the value handed
    // to bind is always the inflated root.
    View root = inflater.inflate(R.layout.layout_hover_task, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHoverTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as clHoverTask, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout clHoverTask = (ConstraintLayout) rootView;
      // Lookups run in order ivTop, progress bar, progress text; the first null stops the rest, so
      // if both the bar and the text are absent the exception names only the bar's id.
      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.pb_hover_task_progress;
      ProgressBar pbHoverTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbHoverTaskProgress == null) {
        break missingId;
      }

      id = R.id.tv_hover_task_progress;
      TextView tvHoverTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvHoverTaskProgress == null) {
        break missingId;
      }

      return new LayoutHoverTaskBinding((ConstraintLayout) rootView, clHoverTask, ivTop,
          pbHoverTaskProgress, tvHoverTaskProgress);
    }
    // getResourceName turns the int id into its package:type/name string for the message; it is
    // reached only through a break, so id is always one that was actually searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
