/*
 * Inflates or binds the layout meili_item1_list_info_view_v_layout and keeps typed references to
 * its ConstraintLayout root and the ImageView with id image. Each inflate overload passes through
 * bind, which finds the child and builds an immutable holder, or throws NullPointerException
 * carrying the resource name when the child is absent.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.substitute.R;

public final class MeiliItem1ListInfoViewVLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  private MeiliItem1ListInfoViewVLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView image) {
    this.root = root;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeiliItem1ListInfoViewVLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved into layout params, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliItem1ListInfoViewVLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; adding to parent is done below, so a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.meili_item1_list_info_view_v_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliItem1ListInfoViewVLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casting rootView requires the layout's top element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new MeiliItem1ListInfoViewVLayoutBinding((ConstraintLayout) rootView, image);
    }
    // The numeric id is turned into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
