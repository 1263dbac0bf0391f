/*
 * Wraps the dialog_read_agreement layout, which holds a title, an agree button, a cancel text and
 * the two protocol texts. inflate creates the tree and hands its root to bind. bind checks each
 * child in a fixed order and builds the binding only when all five were found. The lookups mostly
 * use the app's own ids, but the cancel view is resolved through the com.quaronia.base resource
 * class.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

public final class DialogReadAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView tvAgree;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvServiceProtocol;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, so every field it stores has already been checked non-null.
   */
  private DialogReadAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView tvAgree, @NonNull TextView tvCancel,
      @NonNull TextView tvPrivacyProtocol, @NonNull TextView tvServiceProtocol,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvServiceProtocol = tvServiceProtocol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself. A caller that
    // wants attachment gets it through the explicit addView below instead.
    View root = inflater.inflate(R.layout.dialog_read_agreement, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadAgreementBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The lookups run in the order agree, cancel, privacy, service, title. When several views
      // are missing, only the first one in that order is reported.
      id = R.id.tv_agree;
      BLTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // This id comes from the com.quaronia.base resources, not the app's R, so the layout must use
      // that library's tv_cancel id.
      id = com.quaronia.base.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_service_protocol;
      TextView tvServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a prior check, so a layout whose root is
      // another type throws ClassCastException here.
      return new DialogReadAgreementBinding((ConstraintLayout) rootView, tvAgree, tvCancel,
          tvPrivacyProtocol, tvServiceProtocol, tvTitle);
    }
    // id still holds the failed lookup, and it is turned into its resource name so the message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
