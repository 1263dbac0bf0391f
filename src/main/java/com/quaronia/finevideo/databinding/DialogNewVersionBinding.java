/*
 * Binds the dialog_new_version layout, a ConstraintLayout root with seven required children: two
 * ImageViews and five TextViews. One child's id comes from the com.quaronia.base R class rather
 * than the app's own. Either inflate overload hands its view to bind, which checks each child in
 * order. bind then builds the instance or throws, naming the first id it could not find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class DialogNewVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNewVersionTitle;

  /**
   * Typed as ImageView, so the element carrying the tv_cancel id must be an ImageView or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvFilesize;

  @NonNull
  public final TextView tvUpdateVersion;

  private DialogNewVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNewVersionTitle, @NonNull ImageView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvContent, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvFilesize, @NonNull TextView tvUpdateVersion) {
    this.rootView = rootView;
    this.ivNewVersionTitle = ivNewVersionTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvFilesize = tvFilesize;
    this.tvUpdateVersion = tvUpdateVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView afterwards so bind sees the layout root. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    // id always holds the lookup in progress; if tv_dialog_title and tv_filesize are both absent,
    // the exception names tv_dialog_title, which is checked earlier.
    missingId: {
      id = R.id.iv_new_version_title;
      ImageView ivNewVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVersionTitle == null) {
        break missingId;
      }

      // This id comes from the com.quaronia.base R class, not the app's own, so the layout must use
      // that module's tv_cancel id.
      id = com.quaronia.base.R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // From here on, ids come from the app's own R class again.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_filesize;
      TextView tvFilesize = ViewBindings.findChildViewById(rootView, id);
      if (tvFilesize == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogNewVersionBinding((ConstraintLayout) rootView, ivNewVersionTitle, tvCancel,
          tvConfirm, tvContent, tvDialogTitle, tvFilesize, tvUpdateVersion);
    }
    // Resolves the failing id to its resource name; for tv_cancel, the name shown is the one the
    // base module's R class assigns to that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
