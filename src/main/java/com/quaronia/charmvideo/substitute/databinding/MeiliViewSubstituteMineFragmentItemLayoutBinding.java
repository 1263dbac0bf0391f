/*
 * Inflates or binds the layout meili_view_substitute_mine_fragment_item_layout and exposes its
 * text rows, row containers, divider lines and push switch as typed final fields. Both inflate
 * overloads end in bind, which resolves every child in a fixed order and passes them all to the
 * private constructor. If any lookup returns null, bind stops at that id and throws
 * NullPointerException naming its resource, so a binding is only returned when every view is
 * present.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.substitute.R;

public final class MeiliViewSubstituteMineFragmentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView agreementText;

  /**
   * Holds the same object as root, because bind casts rootView itself instead of looking up a
   * child, so both fields always refer to one view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView exitText;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final ConstraintLayout moreSettingLayout;

  @NonNull
  public final TextView moreSettingText;

  @NonNull
  public final ConstraintLayout myAgreementLayout;

  @NonNull
  public final ConstraintLayout myExitLayout;

  @NonNull
  public final ConstraintLayout myFeedbackLayout;

  @NonNull
  public final ConstraintLayout myPrivacyLayout;

  @NonNull
  public final ConstraintLayout myPushLayout;

  @NonNull
  public final TextView privacyText;

  /**
   * Bound from id push_btn, whose name differs from the field name, unlike every other field here,
   * which matches its id.
   */
  @NonNull
  public final SwitchCompat pushButton;

  @NonNull
  public final TextView pushText;

  @NonNull
  public final View topLine;

  /**
   * Parameter order must match the argument order in bind; many neighbouring parameters share a
   * type, so swapped arguments would still compile but fill the wrong fields.
   */
  private MeiliViewSubstituteMineFragmentItemLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull TextView agreementText, @NonNull ConstraintLayout rootLayout,
      @NonNull View bottomLine, @NonNull TextView exitText, @NonNull TextView feedbackText,
      @NonNull ConstraintLayout moreSettingLayout, @NonNull TextView moreSettingText,
      @NonNull ConstraintLayout myAgreementLayout, @NonNull ConstraintLayout myExitLayout,
      @NonNull ConstraintLayout myFeedbackLayout, @NonNull ConstraintLayout myPrivacyLayout,
      @NonNull ConstraintLayout myPushLayout, @NonNull TextView privacyText,
      @NonNull SwitchCompat pushButton, @NonNull TextView pushText, @NonNull View topLine) {
    this.root = root;
    this.agreementText = agreementText;
    this.rootLayout = rootLayout;
    this.bottomLine = bottomLine;
    this.exitText = exitText;
    this.feedbackText = feedbackText;
    this.moreSettingLayout = moreSettingLayout;
    this.moreSettingText = moreSettingText;
    this.myAgreementLayout = myAgreementLayout;
    this.myExitLayout = myExitLayout;
    this.myFeedbackLayout = myFeedbackLayout;
    this.myPrivacyLayout = myPrivacyLayout;
    this.myPushLayout = myPushLayout;
    this.privacyText = privacyText;
    this.pushButton = pushButton;
    this.pushText = pushText;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeiliViewSubstituteMineFragmentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved into layout params and returns
    // the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliViewSubstituteMineFragmentItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.meili_view_substitute_mine_fragment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliViewSubstituteMineFragmentItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order and the first null ends the block, so only that id is
      // reported; for example, with exit_text and push_btn both absent, the message names
      // exit_text.
      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // No lookup here: rootView itself becomes rootLayout, and the cast requires the layout's
      // root element to be a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.exit_text;
      TextView exitText = ViewBindings.findChildViewById(rootView, id);
      if (exitText == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.more_setting_layout;
      // findChildViewById is generic, so the declared local type decides the cast; a view of
      // another class under this id throws ClassCastException rather than returning null.
      ConstraintLayout moreSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingLayout == null) {
        break missingId;
      }

      id = R.id.more_setting_text;
      TextView moreSettingText = ViewBindings.findChildViewById(rootView, id);
      if (moreSettingText == null) {
        break missingId;
      }

      id = R.id.my_agreement_layout;
      ConstraintLayout myAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAgreementLayout == null) {
        break missingId;
      }

      id = R.id.my_exit_layout;
      ConstraintLayout myExitLayout = ViewBindings.findChildViewById(rootView, id);
      if (myExitLayout == null) {
        break missingId;
      }

      id = R.id.my_feedback_layout;
      ConstraintLayout myFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (myFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.my_privacy_layout;
      ConstraintLayout myPrivacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.my_push_layout;
      ConstraintLayout myPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPushLayout == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.push_btn;
      SwitchCompat pushButton = ViewBindings.findChildViewById(rootView, id);
      if (pushButton == null) {
        break missingId;
      }

      id = R.id.push_text;
      TextView pushText = ViewBindings.findChildViewById(rootView, id);
      if (pushText == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The first two ConstraintLayout arguments are the same object, filling both root and
      // rootLayout.
      return new MeiliViewSubstituteMineFragmentItemLayoutBinding((ConstraintLayout) rootView,
          agreementText, rootLayout, bottomLine, exitText, feedbackText, moreSettingLayout,
          moreSettingText, myAgreementLayout, myExitLayout, myFeedbackLayout, myPrivacyLayout,
          myPushLayout, privacyText, pushButton, pushText, topLine);
    }
    // Converts the id left in id by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
