/*
 * Binds the dialog_hover_task_incomplete layout, whose root is a LinearLayout, to three required
 * text views: two TextViews and one BLTextView. Either inflate overload passes its view to bind.
 * bind returns an instance holding all three, or throws naming the first missing id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

public final class DialogHoverTaskIncompleteBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, so callers get the root's concrete type without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAwardNum;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvTotalNum;

  private DialogHoverTaskIncompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAwardNum, @NonNull BLTextView tvConfirm, @NonNull TextView tvTotalNum) {
    this.rootView = rootView;
    this.tvAwardNum = tvAwardNum;
    this.tvConfirm = tvConfirm;
    this.tvTotalNum = tvTotalNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHoverTaskIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHoverTaskIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root; attachment happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_hover_task_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHoverTaskIncompleteBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view so its ID can be reported.
    int id;
    missingId: {
      // Resource names are case-sensitive, so the layout must declare exactly tv_award_Num; an id
      // spelled tv_award_num would be a different resource and this lookup would fail.
      id = R.id.tv_award_Num;
      TextView tvAwardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardNum == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_total_num;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogHoverTaskIncompleteBinding((LinearLayout) rootView, tvAwardNum, tvConfirm,
          tvTotalNum);
    }
    // The message carries the resource name of the id that broke out, for example the tv_confirm
    // id's name when tv_award_Num was found but tv_confirm was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
