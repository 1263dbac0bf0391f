/*
 * Wraps the dialog_red_package_reward layout, whose ConstraintLayout root holds one Lottie
 * animation view. inflate builds the tree and passes it to bind. bind requires lav_red_package and
 * otherwise throws a NullPointerException naming it.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

public final class DialogRedPackageRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavRedPackage;

  /**
   * Only bind calls this, after lav_red_package has been found.
   */
  private DialogRedPackageRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavRedPackage) {
    this.rootView = rootView;
    this.lavRedPackage = lavRedPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedPackageRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedPackageRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root rather than parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.dialog_red_package_reward, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedPackageRewardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.lav_red_package;
      LottieAnimationView lavRedPackage = ViewBindings.findChildViewById(rootView, id);
      if (lavRedPackage == null) {
        break missingId;
      }

      // The root cast is unchecked, so a non-ConstraintLayout root throws ClassCastException here.
      return new DialogRedPackageRewardBinding((ConstraintLayout) rootView, lavRedPackage);
    }
    // The break can come only from the single lookup, so id is always lav_red_package at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
