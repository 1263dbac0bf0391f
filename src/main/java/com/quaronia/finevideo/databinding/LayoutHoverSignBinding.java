/*
 * Wraps the views of the layout_hover_sign layout so callers reach the root ConstraintLayout and
 * its Lottie animation view through fields instead of repeated lookups. Either inflate overload
 * inflates the layout and hands the root to bind, and bind can also be called directly on a view
 * already inflated from that layout. bind resolves the child once, and the fields are final, so
 * the binding keeps those references for its lifetime.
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

public final class LayoutHoverSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHoverTask;

  @NonNull
  public final LottieAnimationView lavHoverSign;

  private LayoutHoverSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHoverTask, @NonNull LottieAnimationView lavHoverSign) {
    this.rootView = rootView;
    this.clHoverTask = clHoverTask;
    this.lavHoverSign = lavHoverSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHoverSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHoverSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout params from
    // parent without adding the view, so bind always receives the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.layout_hover_sign, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHoverSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clHoverTask is the root itself, so it is cast rather than looked up; a root of another
      // type fails here with ClassCastException before any child is searched.
      ConstraintLayout clHoverTask = (ConstraintLayout) rootView;
      id = R.id.lav_hover_sign;
      LottieAnimationView lavHoverSign = ViewBindings.findChildViewById(rootView, id);
      // break skips the return and lands on the throw below, with id still holding the id that was
      // not found.
      if (lavHoverSign == null) {
        break missingId;
      }

      return new LayoutHoverSignBinding((ConstraintLayout) rootView, clHoverTask, lavHoverSign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
