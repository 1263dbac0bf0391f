/*
 * Binds one item_select_episode cell and gives typed access to a lock icon, a now-playing icon and
 * the episode label. inflate produces the cell from R.layout.item_select_episode and passes it to
 * bind, which checks iv_lock, iv_playing and tv_episode in that order before building the binding.
 * The constructor is private and only bind calls it, so the three public fields are never null.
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

public final class ItemSelectEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPlaying;

  @NonNull
  public final TextView tvEpisode;

  private ItemSelectEpisodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLock,
      @NonNull ImageView ivPlaying, @NonNull TextView tvEpisode) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.ivPlaying = ivPlaying;
    this.tvEpisode = tvEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the cell comes back detached, with no container to supply
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_episode, parent, false);
    // Adding the view by hand after a non-attaching inflate means the returned root is always the
    // cell itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectEpisodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_playing;
      ImageView ivPlaying = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaying == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView tvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisode == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise it throws
      // ClassCastException after all three children were found.
      return new ItemSelectEpisodeBinding((ConstraintLayout) rootView, ivLock, ivPlaying,
          tvEpisode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
