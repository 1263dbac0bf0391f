/*
 * Wraps the dialog_recommend_loading layout, whose LinearLayout root holds a single Lottie
 * animation view. The inflate overloads create the tree and then bind, which requires lav_loading
 * to be present before it builds the binding.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

public final class DialogRecommendLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavLoading;

  /**
   * Private, so a binding exists only after bind has found lav_loading.
   */
  private DialogRecommendLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lavLoading) {
    this.rootView = rootView;
    this.lavLoading = lavLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecommendLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecommendLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that the returned View is the inflated root itself. A parent
    // that is given still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_recommend_loading, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.lav_loading;
      LottieAnimationView lavLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root type throws
      // ClassCastException.
      return new DialogRecommendLoadingBinding((LinearLayout) rootView, lavLoading);
    }
    // Only lav_loading can be missing here, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
