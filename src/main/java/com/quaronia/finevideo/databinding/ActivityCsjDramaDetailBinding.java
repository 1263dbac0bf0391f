/*
 * Wraps one inflated activity_csj_drama_detail view tree and exposes eleven typed children
 * alongside the root. Each inflate overload produces the tree and hands it to bind. bind checks
 * the children one by one in a fixed order and builds the binding only once all of them are found.
 * A missing child ends the lookups and turns into a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binds the activity_csj_drama_detail layout; each public field holds a child view that bind
 * checks is present, so none is ever null.
 */
public final class ActivityCsjDramaDetailBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it is given to ConstraintLayout, so any other root type
   * fails with ClassCastException before a binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found under the root, distinct from rootView itself.
   */
  @NonNull
  public final ConstraintLayout clWithdraw;

  /**
   * FrameLayout found by the fl_container ID.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectEpisode;

  @NonNull
  public final TextView tvCurrentEpisode;

  @NonNull
  public final TextView tvDramaTitle;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvTopCurrentEpisode;

  @NonNull
  public final TextView tvWithdraw;

  @NonNull
  public final TextView tvWithdrawMoney;

  private ActivityCsjDramaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWithdraw, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivSelectEpisode,
      @NonNull TextView tvCurrentEpisode, @NonNull TextView tvDramaTitle, @NonNull TextView tvLevel,
      @NonNull TextView tvTopCurrentEpisode, @NonNull TextView tvWithdraw,
      @NonNull TextView tvWithdrawMoney) {
    this.rootView = rootView;
    this.clWithdraw = clWithdraw;
    this.flContainer = flContainer;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivSelectEpisode = ivSelectEpisode;
    this.tvCurrentEpisode = tvCurrentEpisode;
    this.tvDramaTitle = tvDramaTitle;
    this.tvLevel = tvLevel;
    this.tvTopCurrentEpisode = tvTopCurrentEpisode;
    this.tvWithdraw = tvWithdraw;
    this.tvWithdrawMoney = tvWithdrawMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsjDramaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is inflated without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsjDramaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that attaching happens only through the explicit addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_csj_drama_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsjDramaDetailBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent: if both
      // iv_back and tv_level are missing, iv_back is checked first, so it is the one named and
      // tv_level is never looked up.
      id = R.id.cl_withdraw;
      ConstraintLayout clWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (clWithdraw == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select_episode;
      ImageView ivSelectEpisode = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectEpisode == null) {
        break missingId;
      }

      id = R.id.tv_current_episode;
      TextView tvCurrentEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentEpisode == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_top_current_episode;
      TextView tvTopCurrentEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCurrentEpisode == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_money;
      TextView tvWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawMoney == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the arguments follow the constructor's
      // parameter order, so swapping two children of the same type, such as two TextViews, would
      // compile but bind the wrong views.
      return new ActivityCsjDramaDetailBinding((ConstraintLayout) rootView, clWithdraw, flContainer,
          ivAvatar, ivBack, ivSelectEpisode, tvCurrentEpisode, tvDramaTitle, tvLevel,
          tvTopCurrentEpisode, tvWithdraw, tvWithdrawMoney);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
