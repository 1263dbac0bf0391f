/*
 * Wraps one inflated item_hot_drama view tree and exposes its cover image, play icon, title text
 * and hot-number text as typed fields. Both inflate overloads build the tree from
 * R.layout.item_hot_drama and hand the root to bind. bind looks up each child id in a fixed order
 * and calls the private constructor only after all four are found, so every instance holds four
 * non-null views. A missing child shows up at once as a NullPointerException naming its id, rather
 * than as a null field used later.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemHotDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvDramaTitle;

  @NonNull
  public final TextView tvHotNum;

  /**
   * Private so that bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private ItemHotDramaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPlay, @NonNull TextView tvDramaTitle, @NonNull TextView tvHotNum) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvDramaTitle = tvDramaTitle;
    this.tvHotNum = tvHotNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the call returns the item root instead of parent,
    // while a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.item_hot_drama, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotDramaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_num;
      TextView tvHotNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHotNum == null) {
        break missingId;
      }

      return new ItemHotDramaBinding((ConstraintLayout) rootView, ivCover, ivPlay, tvDramaTitle,
          tvHotNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
