/*
 * Binds the item_drama_list layout, which has a ConstraintLayout root containing a cover image, a
 * top icon, a reward row with its text, a title and a total episode count. The inflate overloads
 * inflate the layout and call bind. bind takes the root itself as cvItemVideoList, looks up the
 * other six views by id and passes all of them to the private constructor. The first missing id
 * produces a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemDramaListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns the root to both. Changes made through
   * this field and through getRoot therefore affect one view.
   */
  @NonNull
  public final ConstraintLayout cvItemVideoList;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivTopIcon;

  @NonNull
  public final LinearLayout llReward;

  @NonNull
  public final TextView tvDramaReward;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalEpisode;

  private ItemDramaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvItemVideoList, @NonNull ImageView ivCover,
      @NonNull ImageView ivTopIcon, @NonNull LinearLayout llReward,
      @NonNull TextView tvDramaReward, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalEpisode) {
    this.rootView = rootView;
    this.cvItemVideoList = cvItemVideoList;
    this.ivCover = ivCover;
    this.ivTopIcon = ivTopIcon;
    this.llReward = llReward;
    this.tvDramaReward = tvDramaReward;
    this.tvTitle = tvTitle;
    this.tvTotalEpisode = tvTotalEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no parent supplies layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this step. Attaching happens in the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_drama_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Needs no id lookup, because this is the root view cast to ConstraintLayout, so it can
      // never be reported as missing. The cast runs before any lookup, so a root of another type
      // throws ClassCastException before any child is checked.
      ConstraintLayout cvItemVideoList = (ConstraintLayout) rootView;

      // From here each id is stored before its lookup, so a break leaves id naming the missing
      // view. For example, if ll_reward is absent, binding stops after iv_cover and iv_top_icon
      // with id equal to R.id.ll_reward.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_top_icon;
      ImageView ivTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIcon == null) {
        break missingId;
      }

      id = R.id.ll_reward;
      // Declared as LinearLayout, so the view with id ll_reward must be a LinearLayout or this
      // assignment throws ClassCastException.
      LinearLayout llReward = ViewBindings.findChildViewById(rootView, id);
      if (llReward == null) {
        break missingId;
      }

      id = R.id.tv_drama_reward;
      TextView tvDramaReward = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaReward == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and again as cvItemVideoList.
      return new ItemDramaListBinding((ConstraintLayout) rootView, cvItemVideoList, ivCover,
          ivTopIcon, llReward, tvDramaReward, tvTitle, tvTotalEpisode);
    }
    // Turns the stored id into its package:id/entry name so the exception identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
