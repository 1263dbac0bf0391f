/*
 * Binds one item_withdraw_award entry, a LinearLayout that holds a money text and a unit text. The
 * root view also serves as the llWithdrawAward field, so bind looks up only the two text views,
 * tv_withdraw_money and then tv_withdraw_unit, before it constructs the binding. A missing text
 * view ends in a NullPointerException naming its id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemWithdrawAwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView; bind sets it from the root instead of finding it by id.
   */
  @NonNull
  public final LinearLayout llWithdrawAward;

  @NonNull
  public final TextView tvWithdrawMoney;

  @NonNull
  public final TextView tvWithdrawUnit;

  private ItemWithdrawAwardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWithdrawAward, @NonNull TextView tvWithdrawMoney,
      @NonNull TextView tvWithdrawUnit) {
    this.rootView = rootView;
    this.llWithdrawAward = llWithdrawAward;
    this.tvWithdrawMoney = tvWithdrawMoney;
    this.tvWithdrawUnit = tvWithdrawUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, and the addView below does any attaching, so the
    // returned view is the entry root.
    View root = inflater.inflate(R.layout.item_withdraw_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawAwardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This step has no lookup and no break, so it cannot report a missing view, but the cast
      // requires the layout's root to be a LinearLayout.
      LinearLayout llWithdrawAward = (LinearLayout) rootView;

      id = R.id.tv_withdraw_money;
      TextView tvWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawMoney == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_unit;
      TextView tvWithdrawUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawUnit == null) {
        break missingId;
      }

      return new ItemWithdrawAwardBinding((LinearLayout) rootView, llWithdrawAward, tvWithdrawMoney,
          tvWithdrawUnit);
    }
    // id is always assigned before any break, so here it names either tv_withdraw_money or
    // tv_withdraw_unit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
