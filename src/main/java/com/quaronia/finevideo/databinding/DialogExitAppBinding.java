/*
 * Gives typed access to the views of the dialog_exit_app layout, a ConstraintLayout root with
 * eight required children that include two BLTextView buttons and an ad FrameLayout. Both inflate
 * overloads end in bind, so an instance exists only when every listed child was found. A layout
 * missing any of them fails when the binding is created, not later when a field is used. All
 * fields are final and set once by the private constructor, which only bind calls.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class DialogExitAppBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clMainDialog;

  @NonNull
  public final BLTextView dialogCloseBtn;

  @NonNull
  public final BLTextView dialogCommitBtn;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final Space spaceAboveAd;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogExitAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clMainDialog, @NonNull BLTextView dialogCloseBtn,
      @NonNull BLTextView dialogCommitBtn, @NonNull FrameLayout flAdContainer,
      @NonNull ImageView ivEmoji, @NonNull Space spaceAboveAd, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMainDialog = clMainDialog;
    this.dialogCloseBtn = dialogCloseBtn;
    this.dialogCommitBtn = dialogCommitBtn;
    this.flAdContainer = flAdContainer;
    this.ivEmoji = ivEmoji;
    this.spaceAboveAd = spaceAboveAd;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build the root's LayoutParams,
    // so whoever later adds the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams and bind
    // receives the layout's own root instead of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.dialog_exit_app, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    // id always holds the lookup being tried, so after a break it names the first absent view; if
    // tv_content and tv_title are both missing, the message names tv_content.
    missingId: {
      id = R.id.cl_main_dialog;
      // findChildViewById searches the root's children and their subtrees, not the root itself;
      // its result is cast to the declared type, so a view with this id but an unrelated class
      // throws ClassCastException.
      BLConstraintLayout clMainDialog = ViewBindings.findChildViewById(rootView, id);
      if (clMainDialog == null) {
        break missingId;
      }

      id = R.id.dialog_close_btn;
      BLTextView dialogCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_commit_btn;
      BLTextView dialogCommitBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommitBtn == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.space_above_ad;
      Space spaceAboveAd = ViewBindings.findChildViewById(rootView, id);
      if (spaceAboveAd == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogExitAppBinding((ConstraintLayout) rootView, clMainDialog, dialogCloseBtn,
          dialogCommitBtn, flAdContainer, ivEmoji, spaceAboveAd, tvContent, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // as an id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
