/*
 * Binds the dialog_normal_red_packet_success layout to five required children, three ImageViews
 * and two TextViews, under a ConstraintLayout root. Both inflate overloads finish in bind. bind
 * looks up each child by id in a fixed order and either returns an instance holding all five or
 * throws, naming the first id it could not find.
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

public final class DialogNormalRedPacketSuccessBinding implements ViewBinding {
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

  @NonNull
  public final TextView tvTitle;

  private DialogNormalRedPacketSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivClose, @NonNull ImageView ivConfirm,
      @NonNull TextView tvMoney, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalRedPacketSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalRedPacketSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always gets the layout root rather than the parent;
    // attaching with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_normal_red_packet_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalRedPacketSuccessBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    // A null lookup breaks out with id still set to that lookup's id; if iv_confirm and tv_title
    // are both missing, the message names iv_confirm.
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

      // tv_title is looked up last, so its absence is reported only when the four views before it
      // were all found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogNormalRedPacketSuccessBinding((ConstraintLayout) rootView, ivBackground,
          ivClose, ivConfirm, tvMoney, tvTitle);
    }
    // Converts the failing id to its resource name so the exception identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
