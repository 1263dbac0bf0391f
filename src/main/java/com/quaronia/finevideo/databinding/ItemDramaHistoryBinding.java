/*
 * Binds the item_drama_history layout, which has a ConstraintLayout root with a cover image and
 * text views for the current episode, the title and the total episode count. inflate builds the
 * tree and delegates to bind. bind resolves the four children by id and passes them, with the cast
 * root, to the private constructor. The first id not found stops binding with a
 * NullPointerException.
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

public final class ItemDramaHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCurrentEpisode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalEpisode;

  /**
   * Private, so an instance exists only through bind, which guarantees that every argument was
   * found.
   */
  private ItemDramaHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvCurrentEpisode, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalEpisode) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCurrentEpisode = tvCurrentEpisode;
    this.tvTitle = tvTitle;
    this.tvTotalEpisode = tvTotalEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, parent.addView attaches the
    // root, and a null parent would fail there.
    View root = inflater.inflate(R.layout.item_drama_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup the target id goes into id, so breaking out leaves the missing id ready
    // for the error message. For example, if tv_current_episode is absent, binding stops at the
    // second lookup with id equal to R.id.tv_current_episode, and tv_title is never looked up.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_current_episode;
      TextView tvCurrentEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentEpisode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. Casting rootView to ConstraintLayout here throws
      // ClassCastException if the root is another type.
      return new ItemDramaHistoryBinding((ConstraintLayout) rootView, ivCover, tvCurrentEpisode,
          tvTitle, tvTotalEpisode);
    }
    // Resolves the stored id to its package:id/entry name for the exception text. Failing this way
    // means callers never get an instance with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
