/*
 * Binds one item_withdraw_task card, a CardView that holds a red-pack icon and text views for the
 * title, subtitle, remaining time and an unlock label. inflate creates the card from
 * R.layout.item_withdraw_task and passes it to bind. bind resolves the five children in field
 * order and then calls the private constructor. A missing child ends in a NullPointerException
 * naming its id, and a root that is not a CardView ends in a ClassCastException.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemWithdrawTaskBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivRedPack;

  @NonNull
  public final TextView tvRestTime;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlock;

  private ItemWithdrawTaskBinding(@NonNull CardView rootView, @NonNull ImageView ivRedPack,
      @NonNull TextView tvRestTime, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.ivRedPack = ivRedPack;
    this.tvRestTime = tvRestTime;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns CardView instead of View, so callers can reach card properties without a cast.
    return rootView;
  }

  @NonNull
  public static ItemWithdrawTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a card that is not yet tied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params, but attaching waits for the check below, so the
    // call returns the card root.
    View root = inflater.inflate(R.layout.item_withdraw_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // R.id.iv_red_pack is also used by ItemSignInBinding, but lookups stay inside this card's
      // own tree.
      id = R.id.iv_red_pack;
      ImageView ivRedPack = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPack == null) {
        break missingId;
      }

      id = R.id.tv_rest_time;
      TextView tvRestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRestTime == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock;
      TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      return new ItemWithdrawTaskBinding((CardView) rootView, ivRedPack, tvRestTime, tvSubTitle,
          tvTitle, tvUnlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
