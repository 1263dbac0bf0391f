/*
 * Wraps one inflated activity_withdraw view tree and exposes seven typed children besides the
 * root. The inflate overloads create the tree and pass it to bind. bind looks each child up by ID,
 * stops at the first one missing, and reports it in a NullPointerException. The private
 * constructor runs only when all seven lookups succeed.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/**
 * Binds activity_withdraw: iv_back, iv_withdraw_confirm, pb_withdraw_condition, rv_withdraw, tv_my_money, tv_offset_withdraw_money, tv_withdraw_condition_progress.
 */
public final class ActivityWithdrawBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it is given to ConstraintLayout, so a root of another
   * type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivWithdrawConfirm;

  /**
   * ProgressBar found by the pb_withdraw_condition ID.
   */
  @NonNull
  public final ProgressBar pbWithdrawCondition;

  /**
   * RecyclerView found by the rv_withdraw ID.
   */
  @NonNull
  public final RecyclerView rvWithdraw;

  /**
   * The three TextView fields are each resolved by their own ID, tv_my_money,
   * tv_offset_withdraw_money and tv_withdraw_condition_progress.
   */
  @NonNull
  public final TextView tvMyMoney;

  @NonNull
  public final TextView tvOffsetWithdrawMoney;

  @NonNull
  public final TextView tvWithdrawConditionProgress;

  private ActivityWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivWithdrawConfirm,
      @NonNull ProgressBar pbWithdrawCondition,
      @NonNull RecyclerView rvWithdraw,
      @NonNull TextView tvMyMoney,
      @NonNull TextView tvOffsetWithdrawMoney,
      @NonNull TextView tvWithdrawConditionProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivWithdrawConfirm = ivWithdrawConfirm;
    this.pbWithdrawCondition = pbWithdrawCondition;
    this.rvWithdraw = rvWithdraw;
    this.tvMyMoney = tvMyMoney;
    this.tvOffsetWithdrawMoney = tvOffsetWithdrawMoney;
    this.tvWithdrawConditionProgress = tvWithdrawConditionProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater; the addView below does it only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves the block with id set to the failing child: if rv_withdraw is missing,
    // the first three succeed, id ends as R.id.rv_withdraw, and the three TextViews are never
    // looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_withdraw_confirm;
      ImageView ivWithdrawConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivWithdrawConfirm == null) {
        break missingId;
      }

      id = R.id.pb_withdraw_condition;
      ProgressBar pbWithdrawCondition = ViewBindings.findChildViewById(rootView, id);
      if (pbWithdrawCondition == null) {
        break missingId;
      }

      id = R.id.rv_withdraw;
      RecyclerView rvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (rvWithdraw == null) {
        break missingId;
      }

      id = R.id.tv_my_money;
      TextView tvMyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMoney == null) {
        break missingId;
      }

      id = R.id.tv_offset_withdraw_money;
      TextView tvOffsetWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvOffsetWithdrawMoney == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_condition_progress;
      TextView tvWithdrawConditionProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawConditionProgress == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; arguments follow the constructor's parameter
      // order, which must stay in step with it.
      return new ActivityWithdrawBinding((ConstraintLayout) rootView, ivBack, ivWithdrawConfirm, pbWithdrawCondition, rvWithdraw, tvMyMoney, tvOffsetWithdrawMoney, tvWithdrawConditionProgress);
    }
    // getResourceName turns the failing numeric ID into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
