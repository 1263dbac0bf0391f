/*
 * Binds the dialog_new_user_reward layout to typed fields: the ConstraintLayout root plus two
 * ImageViews and two TextViews found beneath it. clDialogContainer is not looked up like the
 * others; bind takes it from the root itself, so that field and getRoot() refer to one object.
 * Instances come only from bind, reached directly or through either inflate overload.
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

public final class DialogNewUserRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDialogContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvAutoConfirm;

  @NonNull
  public final TextView tvClose;

  private DialogNewUserRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogContainer, @NonNull ImageView ivBackground,
      @NonNull ImageView ivConfirm, @NonNull TextView tvAutoConfirm, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.clDialogContainer = clDialogContainer;
    this.ivBackground = ivBackground;
    this.ivConfirm = ivConfirm;
    this.tvAutoConfirm = tvAutoConfirm;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so bind gets the layout root. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_new_user_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserRewardBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the container, being the root, is taken
      // by cast instead; this step never triggers the missing-id path, but a non-ConstraintLayout
      // root throws ClassCastException.
      ConstraintLayout clDialogContainer = (ConstraintLayout) rootView;

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      // Lookup order sets the message: if tv_auto_confirm and tv_close are both missing, the
      // exception names tv_auto_confirm.
      id = R.id.tv_auto_confirm;
      TextView tvAutoConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoConfirm == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // rootView and clDialogContainer receive the same object, so a change made through either
      // field affects the same view.
      return new DialogNewUserRewardBinding((ConstraintLayout) rootView, clDialogContainer,
          ivBackground, ivConfirm, tvAutoConfirm, tvClose);
    }
    // The failing id is turned into its resource name before being put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
