package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/**
 * Binds dialog_withdraw: iv_close, iv_withdraw, rv_award, tv_all_money, tv_my_money, tv_title.
 */
public final class DialogWithdrawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivWithdraw;

  @NonNull
  public final RecyclerView rvAward;

  @NonNull
  public final TextView tvAllMoney;

  @NonNull
  public final TextView tvMyMoney;

  @NonNull
  public final TextView tvTitle;

  private DialogWithdrawBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose,
      @NonNull ImageView ivWithdraw,
      @NonNull RecyclerView rvAward,
      @NonNull TextView tvAllMoney,
      @NonNull TextView tvMyMoney,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivWithdraw = ivWithdraw;
    this.rvAward = rvAward;
    this.tvAllMoney = tvAllMoney;
    this.tvMyMoney = tvMyMoney;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_withdraw;
      ImageView ivWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (ivWithdraw == null) {
        break missingId;
      }

      id = R.id.rv_award;
      RecyclerView rvAward = ViewBindings.findChildViewById(rootView, id);
      if (rvAward == null) {
        break missingId;
      }

      id = R.id.tv_all_money;
      TextView tvAllMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvAllMoney == null) {
        break missingId;
      }

      id = R.id.tv_my_money;
      TextView tvMyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMoney == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogWithdrawBinding((LinearLayout) rootView, ivClose, ivWithdraw, rvAward, tvAllMoney, tvMyMoney, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
