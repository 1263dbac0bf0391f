/*
 * Binds the item_drama_banner layout, which has a ConstraintLayout root holding a banner image, a
 * play icon, a confirm text view and a title. Both inflate overloads inflate the layout and pass
 * the tree to bind. bind looks up the four children in a fixed order and builds the instance
 * through the private constructor. A missing child produces a NullPointerException naming its id.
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
import com.noober.background.view.BLTextView;

public final class ItemDramaBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Declared as BLTextView, so the view with id tv_confirm must be that class or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvDramaTitle;

  private ItemDramaBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBannerImage, @NonNull ImageView ivPlay, @NonNull BLTextView tvConfirm,
      @NonNull TextView tvDramaTitle) {
    this.rootView = rootView;
    this.ivBannerImage = ivBannerImage;
    this.ivPlay = ivPlay;
    this.tvConfirm = tvConfirm;
    this.tvDramaTitle = tvDramaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for the root's layout params here, and addView below
    // does the attaching. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.item_drama_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each lookup lets the code after the block know which view was missing.
    // The order iv_banner_image, iv_play, tv_confirm, tv_drama_title decides which id is reported
    // if more than one is absent.
    missingId: {
      id = R.id.iv_banner_image;
      ImageView ivBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImage == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view. The ConstraintLayout cast of the root
      // happens here, after the child checks.
      return new ItemDramaBannerBinding((ConstraintLayout) rootView, ivBannerImage, ivPlay,
          tvConfirm, tvDramaTitle);
    }
    // Example: if only tv_drama_title is missing, id still holds R.id.tv_drama_title at the break,
    // and the message ends with that id's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
