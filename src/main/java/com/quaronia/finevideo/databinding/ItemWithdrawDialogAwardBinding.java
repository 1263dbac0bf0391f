/*
 * Binds one item_withdraw_dialog_award entry: a ConstraintLayout root holding a money text view
 * and a level label drawn as a com.noober.background BLTextView. bind checks tv_level and then
 * tv_money, and it builds the binding only when both exist.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

public final class ItemWithdrawDialogAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView tvLevel;

  @NonNull
  public final TextView tvMoney;

  private ItemWithdrawDialogAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView tvLevel, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.tvLevel = tvLevel;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawDialogAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawDialogAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the entry root and not parent.
    View root = inflater.inflate(R.layout.item_withdraw_dialog_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawDialogAwardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_level;
      BLTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      // R.id.tv_money is the same id constant that ItemSignInBinding looks up, but the search
      // stays inside this rootView, so the two layouts do not interfere.
      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      return new ItemWithdrawDialogAwardBinding((ConstraintLayout) rootView, tvLevel, tvMoney);
    }
    // Reached only through a break; if tv_level is missing, the message names tv_level and
    // tv_money is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
