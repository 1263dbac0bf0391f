/*
 * Wraps the dialog_unlock_drama_redpackage layout: five images, a ProgressBar, a money text and a
 * title text. inflate creates the view tree and passes its root to bind. bind checks all eight
 * children in a fixed order and calls the private constructor only after every lookup has
 * succeeded. Unlike the other binding classes here, the title is typed as a BLTextView rather than
 * a plain TextView.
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
import com.noober.background.view.BLTextView;

public final class DialogUnlockDramaRedpackageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFinger;

  @NonNull
  public final ImageView ivRedPack;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final ImageView ivUnlockBtn;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvRestMoney;

  @NonNull
  public final BLTextView tvTitle;

  /**
   * Private, so the eight public fields can be filled only by bind after each view has been
   * checked non-null.
   */
  private DialogUnlockDramaRedpackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFinger, @NonNull ImageView ivRedPack, @NonNull ImageView ivTips,
      @NonNull ImageView ivUnlock, @NonNull ImageView ivUnlockBtn, @NonNull ProgressBar progress,
      @NonNull TextView tvRestMoney, @NonNull BLTextView tvTitle) {
    this.rootView = rootView;
    this.ivFinger = ivFinger;
    this.ivRedPack = ivRedPack;
    this.ivTips = ivTips;
    this.ivUnlock = ivUnlock;
    this.ivUnlockBtn = ivUnlockBtn;
    this.progress = progress;
    this.tvRestMoney = tvRestMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockDramaRedpackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockDramaRedpackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A given parent still provides layout params, and
    // the returned View is the layout root that bind casts.
    View root = inflater.inflate(R.layout.dialog_unlock_drama_redpackage, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockDramaRedpackageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run from iv_finger through tv_title. Only the first missing view in that order
    // reaches the exception, so for example a layout lacking both progress and iv_tips reports
    // iv_tips.
    missingId: {
      id = R.id.iv_finger;
      ImageView ivFinger = ViewBindings.findChildViewById(rootView, id);
      if (ivFinger == null) {
        break missingId;
      }

      id = R.id.iv_red_pack;
      ImageView ivRedPack = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPack == null) {
        break missingId;
      }

      id = R.id.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.iv_unlock_btn;
      ImageView ivUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockBtn == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_rest_money;
      TextView tvRestMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRestMoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The generic lookup casts to the declared type at this assignment. A tv_title that exists
      // but is a plain TextView therefore throws ClassCastException rather than the missing-view
      // message.
      BLTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different root type fails here.
      return new DialogUnlockDramaRedpackageBinding((ConstraintLayout) rootView, ivFinger, ivRedPack,
          ivTips, ivUnlock, ivUnlockBtn, progress, tvRestMoney, tvTitle);
    }
    // id names the failed lookup, and it is turned into its resource name so the message
    // identifies which of the eight views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
