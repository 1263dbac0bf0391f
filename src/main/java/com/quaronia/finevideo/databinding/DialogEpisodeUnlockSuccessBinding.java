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

/**
 * Binds the dialog_episode_unlock_success layout; each public field holds a child view that bind
 * checks is present, so none is ever null.
 */
public final class DialogEpisodeUnlockSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final TextView tvExp;

  @NonNull
  public final TextView tvRewardMoney;

  @NonNull
  public final TextView tvUnlockEpisode;

  @NonNull
  public final TextView tvUnlockNext;

  private DialogEpisodeUnlockSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivConfirm, @NonNull TextView tvExp,
      @NonNull TextView tvRewardMoney, @NonNull TextView tvUnlockEpisode,
      @NonNull TextView tvUnlockNext) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.tvExp = tvExp;
    this.tvRewardMoney = tvRewardMoney;
    this.tvUnlockEpisode = tvUnlockEpisode;
    this.tvUnlockNext = tvUnlockNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEpisodeUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEpisodeUnlockSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_episode_unlock_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEpisodeUnlockSuccessBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    missingId: {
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

      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }

      id = R.id.tv_reward_money;
      TextView tvRewardMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardMoney == null) {
        break missingId;
      }

      id = R.id.tv_unlock_episode;
      TextView tvUnlockEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockEpisode == null) {
        break missingId;
      }

      id = R.id.tv_unlock_next;
      TextView tvUnlockNext = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockNext == null) {
        break missingId;
      }

      return new DialogEpisodeUnlockSuccessBinding((ConstraintLayout) rootView, ivClose, ivConfirm,
          tvExp, tvRewardMoney, tvUnlockEpisode, tvUnlockNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
