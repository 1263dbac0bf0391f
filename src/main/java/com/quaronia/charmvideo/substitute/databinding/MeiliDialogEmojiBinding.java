/*
 * Binds the views of the meili_dialog_emoji layout to typed fields, with emojiImage in place of
 * the image_view child used by the tab2 dialog. inflate builds the layout and hands its root to
 * bind. bind finds the close, collect, download and emoji_image children by id and returns them
 * wrapped with the root. No binding exists unless all four are present, so the public fields are
 * never null, and a missing child ends in a NullPointerException carrying its resource name.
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
 * Holds the views of the tab1 emoji dialog: the image, close, collect and download.
 */
public final class MeiliDialogEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView collectButton;

  @NonNull
  public final TextView downloadButton;

  @NonNull
  public final ImageView emojiImage;

  /**
   * Only bind calls this, once every view has been found.
   */
  private MeiliDialogEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView collectButton,
      @NonNull TextView downloadButton,
      @NonNull ImageView emojiImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.collectButton = collectButton;
    this.downloadButton = downloadButton;
    this.emojiImage = emojiImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliDialogEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliDialogEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params
    // without adding it. addView below does the attaching only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.meili_dialog_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliDialogEmojiBinding bind(@NonNull View rootView) {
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

      ImageView emojiImage = ViewBindings.findChildViewById(rootView, R.id.emoji_image);
      if (emojiImage == null) {
        id = R.id.emoji_image;
        break missingId;
      }

      // bind accepts only a LinearLayout root, and any other root type throws ClassCastException
      // at this cast.
      return new MeiliDialogEmojiBinding((LinearLayout) rootView, closeButton, collectButton, downloadButton, emojiImage);
    }
    // Only a break from the block above arrives here. The int id is turned into a name such as
    // package:id/emoji_image, so the error points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
