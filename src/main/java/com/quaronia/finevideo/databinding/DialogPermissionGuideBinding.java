/*
 * Wraps the dialog_permission_guide layout in typed fields. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up five children by id and only then calls the
 * private constructor, so every instance holds all of its views. If any required child is absent,
 * bind throws before any binding object exists.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class DialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView tvCancelBtn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final BLTextView tvGoToSettingBtn;

  @NonNull
  public final TextView tvHuaweiGuide;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after each of the five lookups has returned a
   * non-null view.
   */
  private DialogPermissionGuideBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView tvCancelBtn, @NonNull TextView tvDescription,
      @NonNull BLTextView tvGoToSettingBtn, @NonNull TextView tvHuaweiGuide,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancelBtn = tvCancelBtn;
    this.tvDescription = tvDescription;
    this.tvGoToSettingBtn = tvGoToSettingBtn;
    this.tvHuaweiGuide = tvHuaweiGuide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflated root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here. A non-null parent still lets the inflater build layout
    // params for the root, and false makes the returned View the layout root rather than parent,
    // which the cast in bind relies on.
    View root = inflater.inflate(R.layout.dialog_permission_guide, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because the root is added by hand here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionGuideBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_cancel_btn;
      BLTextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_go_to_setting_btn;
      BLTextView tvGoToSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettingBtn == null) {
        break missingId;
      }

      id = R.id.tv_huawei_guide;
      TextView tvHuaweiGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvHuaweiGuide == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The lookups do not check the root's type, so a root that is not a BLConstraintLayout fails
      // here with ClassCastException rather than the missing-view message.
      return new DialogPermissionGuideBinding((BLConstraintLayout) rootView, tvCancelBtn,
          tvDescription, tvGoToSettingBtn, tvHuaweiGuide, tvTitle);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // turns it into a package:type/entry string, for example one ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
