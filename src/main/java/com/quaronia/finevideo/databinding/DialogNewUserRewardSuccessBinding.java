/*
 * Binds the dialog_new_user_reward_success layout to three required ImageViews and one TextView
 * under a ConstraintLayout root. Both inflate overloads delegate to bind. bind checks the four
 * children in a fixed order and either builds the instance or throws, naming the first id it could
 * not find. Fields are final and assigned once, so an instance always holds non-null views.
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

public final class DialogNewUserRewardSuccessBinding implements ViewBinding {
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

  private DialogNewUserRewardSuccessBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogNewUserRewardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the result's root is detached and has no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserRewardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the returned view the layout root that bind needs;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_new_user_reward_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserRewardSuccessBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    // id tracks the lookup in progress; with iv_close and tv_money both missing, the error names
    // iv_close because it is tried first.
    missingId: {
      id = R.id.iv_background;
      // The lookup searches below the root only, and a view found under this id must be an
      // ImageView or a subclass for the typed result to hold.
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

      // The layout's top element has to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogNewUserRewardSuccessBinding((ConstraintLayout) rootView, ivBackground,
          ivClose, ivConfirm, tvMoney);
    }
    // Produces the package:type/entry name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
