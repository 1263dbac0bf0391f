/*
 * Binds the views of the meili_dialog_2_emoji layout to typed fields. inflate builds the layout
 * from a LayoutInflater and passes the root to bind. bind looks up the four required children by
 * id and wraps them together with the root. A binding is created only after every child is found,
 * so its public fields are never null, and a layout lacking one fails with a NullPointerException
 * naming that id. getRoot returns the LinearLayout that bind was given.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.charmvideo.substitute.R;

/**
 * Holds the views of the tab2 (animated) emoji dialog: the image, close, collect and download.
 */
public final class MeiliDialog2EmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView collectButton;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private MeiliDialog2EmojiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView collectButton,
      @NonNull TextView downloadButton,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.collectButton = collectButton;
    this.downloadButton = downloadButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliDialog2EmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliDialog2EmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed while attaching stays false, which lets the parent build the
    // root's layout params. Attaching is then done by hand below, only when asked, so a call with
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.meili_dialog_2_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliDialog2EmojiBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        id = R.id.close_button;
        break missingId;
      }

      TextView collectButton = ViewBindings.findChildViewById(rootView, R.id.collect_button);
      if (collectButton == null) {
        id = R.id.collect_button;
        break missingId;
      }

      TextView downloadButton = ViewBindings.findChildViewById(rootView, R.id.download_button);
      if (downloadButton == null) {
        id = R.id.download_button;
        break missingId;
      }

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      // The cast means bind accepts only a LinearLayout root. Any other view type throws
      // ClassCastException here, even after all lookups succeeded.
      return new MeiliDialog2EmojiBinding((LinearLayout) rootView, closeButton, collectButton, downloadButton, imageView);
    }
    // Reached only through a break. getResourceName turns the int id into its full name, such as
    // package:id/close_button, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
