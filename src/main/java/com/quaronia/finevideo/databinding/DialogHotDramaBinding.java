/*
 * Gives typed access to the five required children of the dialog_hot_drama layout, including a
 * RecyclerView and a Lottie animation view, under a ConstraintLayout root. Both inflate overloads
 * end in bind. bind finds each child by id and either builds the instance or throws, naming the
 * first id it could not find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

public final class DialogHotDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDialog;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LottieAnimationView lavConfirm;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Space spaceBottom;

  private DialogHotDramaBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDialog, @NonNull ImageView ivTitle,
      @NonNull LottieAnimationView lavConfirm, @NonNull RecyclerView rvList,
      @NonNull Space spaceBottom) {
    this.rootView = rootView;
    this.flDialog = flDialog;
    this.ivTitle = ivTitle;
    this.lavConfirm = lavConfirm;
    this.rvList = rvList;
    this.spaceBottom = spaceBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHotDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the returned root is
    // detached and has no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHotDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation rather than by the inflater, so bind always gets the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hot_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHotDramaBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    // A null from any lookup skips the return with id still set to that lookup's id; with both
    // rv_list and space_bottom absent, the message names rv_list.
    missingId: {
      id = R.id.fl_dialog;
      FrameLayout flDialog = ViewBindings.findChildViewById(rootView, id);
      if (flDialog == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.lav_confirm;
      // The element carrying lav_confirm must be a LottieAnimationView or a subclass, or the typed
      // result throws ClassCastException.
      LottieAnimationView lavConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lavConfirm == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      // Requires the layout's top element to be a ConstraintLayout; any other root type fails
      // here.
      return new DialogHotDramaBinding((ConstraintLayout) rootView, flDialog, ivTitle, lavConfirm,
          rvList, spaceBottom);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
