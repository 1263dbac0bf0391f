/*
 * Wraps the dialog_sign_in_success layout, which holds background, close and confirm images plus a
 * money text. inflate creates the tree and hands the root to bind. bind checks all four children
 * before the private constructor stores them, and throws naming the first missing id otherwise.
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

public final class DialogSignInSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvMoney;

  /**
   * Called only from bind, once all four child views have been found.
   */
  private DialogSignInSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the layout root, not the parent, which keeps the cast in
    // bind valid.
    View root = inflater.inflate(R.layout.dialog_sign_in_success, parent, false);
    if (attachToParent) {
      // A null parent cannot be combined with attachToParent set to true here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInSuccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The children are checked in the order background, close, confirm, money, and the first one
    // absent ends the block.
    missingId: {
      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new DialogSignInSuccessBinding((ConstraintLayout) rootView, ivBackground, ivClose,
          ivConfirm, tvMoney);
    }
    // getResourceName maps the failed id to a package:id/name string, for example one ending in
    // id/iv_confirm when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
