/*
 * Binds the item_collect_or_like layout, which has a ConstraintLayout root holding a cover image
 * and two text views. The inflate overloads build the tree and pass it to bind, and bind finds the
 * three children by id and hands them, with the root, to the private constructor. If any child is
 * absent, bind throws a NullPointerException naming the first missing id.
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

public final class ItemCollectOrLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalEpisode;

  private ItemCollectOrLikeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvName, @NonNull TextView tvTotalEpisode) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvTotalEpisode = tvTotalEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectOrLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectOrLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies the root's layout params even though attaching depends
    // on the flag below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_collect_or_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectOrLikeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found. For
    // example, if iv_cover and tv_name are found but tv_total_episode is missing, control leaves
    // the block with id equal to R.id.tv_total_episode.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-id error.
      return new ItemCollectOrLikeBinding((ConstraintLayout) rootView, ivCover, tvName,
          tvTotalEpisode);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so the message can show
    // the layout name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
