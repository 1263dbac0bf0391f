/*
 * Holds the views of one item_search_drama row: an image plus name, description, play and
 * red-pack-title text views. inflate builds the row, and bind resolves the five children in the
 * order iv_image, tv_desc, tv_name, tv_play, tv_red_pack_title. It constructs the binding only
 * when all five are found. Callers then fill the row through the public fields and place getRoot()
 * wherever the row belongs.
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

public final class ItemSearchDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlay;

  @NonNull
  public final TextView tvRedPackTitle;

  private ItemSearchDramaBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvPlay,
      @NonNull TextView tvRedPackTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
    this.tvRedPackTitle = tvRedPackTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the row root itself comes back, and the addView below performs
    // any attaching.
    View root = inflater.inflate(R.layout.item_search_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDramaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If tv_name is absent, the lookups for iv_image and tv_desc succeed and id is left at
    // R.id.tv_name, so the exception message carries that resource's name and the later ids are
    // never checked.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      id = R.id.tv_red_pack_title;
      TextView tvRedPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPackTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here, even though every child was found.
      return new ItemSearchDramaBinding((ConstraintLayout) rootView, ivImage, tvDesc, tvName,
          tvPlay, tvRedPackTitle);
    }
    // getResourceName turns the int id into its package:type/entry form so that the error message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
