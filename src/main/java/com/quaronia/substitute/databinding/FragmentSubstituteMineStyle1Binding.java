package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

/**
 * A view binding for the layout file <code>R.layout.fragment_substitute_mine_style_1</code>.
 *
 * <p> You should use the static {@link #inflate} methods to inflate an instance of this class
 * or {@link #bind} to create a binding for a View that has already been inflated.
 */
public final class FragmentSubstituteMineStyle1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clFeedback;

  @NonNull
  public final ConstraintLayout clLogOut;

  @NonNull
  public final ConstraintLayout clPrivacyAgreement;

  @NonNull
  public final ConstraintLayout clUserAgreement;

  private FragmentSubstituteMineStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clFeedback, @NonNull ConstraintLayout clLogOut,
      @NonNull ConstraintLayout clPrivacyAgreement,
      @NonNull ConstraintLayout clUserAgreement) {
    this.rootView = rootView;
    this.clFeedback = clFeedback;
    this.clLogOut = clLogOut;
    this.clPrivacyAgreement = clPrivacyAgreement;
    this.clUserAgreement = clUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubstituteMineStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubstituteMineStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent set to false. When attaching is requested,
    // it is added to the parent by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_substitute_mine_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubstituteMineStyle1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each required child is looked up in turn. The first one that is missing leaves the block
    // with its id still held in id, which the error message below uses.
    missingId: {
      id = R.id.cl_feedback;
      ConstraintLayout clFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clFeedback == null) {
        break missingId;
      }

      id = R.id.cl_log_out;
      ConstraintLayout clLogOut = ViewBindings.findChildViewById(rootView, id);
      if (clLogOut == null) {
        break missingId;
      }

      id = R.id.cl_privacy_agreement;
      ConstraintLayout clPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.cl_user_agreement;
      ConstraintLayout clUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clUserAgreement == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Passing a view with a different root
      // type fails here with a ClassCastException.
      return new FragmentSubstituteMineStyle1Binding((LinearLayout) rootView, clFeedback, clLogOut,
          clPrivacyAgreement, clUserAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the first missing view, so a layout that has lost one of the
    // four required ids fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
