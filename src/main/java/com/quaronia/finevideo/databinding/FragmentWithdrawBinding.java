/*
 * Gives typed access to the views of the fragment_withdraw layout, whose root is a
 * NestedScrollView. Either inflate overload builds the view tree and passes it to bind. bind can
 * also be called directly on a tree inflated elsewhere. It looks up seventeen child views by id
 * and hands them, with the root, to the private constructor. Once an instance exists, every public
 * field holds a view from that one tree, and getRoot returns the tree's top view.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;

public final class FragmentWithdrawBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout btnSignIn;

  @NonNull
  public final ConstraintLayout clsLevel;

  @NonNull
  public final ConstraintLayout clsRedPack;

  /**
   * Declared as BLConstraintLayout, so whatever bind finds under cls_sign_in must be that class,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BLConstraintLayout clsSignIn;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final ImageView ivRedPack;

  @NonNull
  public final ProgressBar pbExperience;

  @NonNull
  public final RecyclerView rvSignIn;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRedPack;

  @NonNull
  public final TextView tvSignIn;

  @NonNull
  public final TextView tvSignInTitle;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so no public field can
   * end up null.
   */
  private FragmentWithdrawBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnSignIn, @NonNull ConstraintLayout clsLevel,
      @NonNull ConstraintLayout clsRedPack, @NonNull BLConstraintLayout clsSignIn,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivLevel, @NonNull ImageView ivRedPack,
      @NonNull ProgressBar pbExperience, @NonNull RecyclerView rvSignIn,
      @NonNull RecyclerView rvTask, @NonNull TextView tvExperience, @NonNull TextView tvLevel,
      @NonNull TextView tvName, @NonNull TextView tvRedPack, @NonNull TextView tvSignIn,
      @NonNull TextView tvSignInTitle, @NonNull TextView tvWithdraw) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.clsLevel = clsLevel;
    this.clsRedPack = clsRedPack;
    this.clsSignIn = clsSignIn;
    this.ivAvatar = ivAvatar;
    this.ivLevel = ivLevel;
    this.ivRedPack = ivRedPack;
    this.pbExperience = pbExperience;
    this.rvSignIn = rvSignIn;
    this.rvTask = rvTask;
    this.tvExperience = tvExperience;
    this.tvLevel = tvLevel;
    this.tvName = tvName;
    this.tvRedPack = tvRedPack;
    this.tvSignIn = tvSignIn;
    this.tvSignInTitle = tvSignInTitle;
    this.tvWithdraw = tvWithdraw;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot give the root layout params from a parent, so the root
    // has none until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the parent only as the source of the root's layout params, and
    // the attaching is done by hand so both paths end in the same bind call. When attachToParent
    // is true the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree that holds all seventeen ids and has a NestedScrollView at the top. The
   * root is cast only after every lookup succeeds, so a missing id is reported ahead of a wrong
   * root type.
   */
  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id in id before the lookup, so a break leaves id naming the view that
    // was not found. Because lookups run in the order written, only the earliest missing view is
    // reported, even when several are absent.
    missingId: {
      id = R.id.btn_sign_in;
      ConstraintLayout btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cls_level;
      ConstraintLayout clsLevel = ViewBindings.findChildViewById(rootView, id);
      if (clsLevel == null) {
        break missingId;
      }

      id = R.id.cls_red_pack;
      ConstraintLayout clsRedPack = ViewBindings.findChildViewById(rootView, id);
      if (clsRedPack == null) {
        break missingId;
      }

      id = R.id.cls_sign_in;
      BLConstraintLayout clsSignIn = ViewBindings.findChildViewById(rootView, id);
      if (clsSignIn == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.iv_red_pack;
      ImageView ivRedPack = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPack == null) {
        break missingId;
      }

      id = R.id.pb_experience;
      ProgressBar pbExperience = ViewBindings.findChildViewById(rootView, id);
      if (pbExperience == null) {
        break missingId;
      }

      id = R.id.rv_sign_in;
      RecyclerView rvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (rvSignIn == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_red_pack;
      TextView tvRedPack = ViewBindings.findChildViewById(rootView, id);
      if (tvRedPack == null) {
        break missingId;
      }

      id = R.id.tv_sign_in;
      TextView tvSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSignIn == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title;
      TextView tvSignInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdraw == null) {
        break missingId;
      }

      return new FragmentWithdrawBinding((NestedScrollView) rootView, btnSignIn, clsLevel,
          clsRedPack, clsSignIn, ivAvatar, ivLevel, ivRedPack, pbExperience, rvSignIn, rvTask,
          tvExperience, tvLevel, tvName, tvRedPack, tvSignIn, tvSignInTitle, tvWithdraw);
    }
    // Example: if every view up to tv_experience is found but tv_level is absent, the break leaves
    // id at R.id.tv_level. getResourceName then returns a name in the package:id/entry form ending
    // in tv_level, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
