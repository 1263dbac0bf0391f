/*
 * Binds the item_history layout, whose root is a CardView holding a cover image and text views for
 * the current episode, the history title and the total episode count. Either inflate overload
 * inflates the layout and hands the tree to bind. bind finds the four children by id and passes
 * them, with the root cast to CardView, to the private constructor. A missing child stops binding
 * with a NullPointerException that names it.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCurEpisode;

  @NonNull
  public final TextView tvTitleHistory;

  @NonNull
  public final TextView tvTotalEpisode;

  /**
   * Called only from bind, after all four children were found, so every public field is non-null.
   */
  private ItemHistoryBinding(@NonNull CardView rootView, @NonNull ImageView ivCover,
      @NonNull TextView tvCurEpisode, @NonNull TextView tvTitleHistory,
      @NonNull TextView tvTotalEpisode) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCurEpisode = tvCurEpisode;
    this.tvTitleHistory = tvTitleHistory;
    this.tvTotalEpisode = tvTotalEpisode;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only the root's layout params during inflation. Attaching is
    // left to addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so a break leaves id holding the view that was not found.
    // Lookups run in the order shown. For example, if tv_title_history is missing, id equals
    // R.id.tv_title_history at the break and tv_total_episode is never looked up.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_cur_episode;
      TextView tvCurEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurEpisode == null) {
        break missingId;
      }

      id = R.id.tv_title_history;
      TextView tvTitleHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHistory == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      // The CardView cast happens only after all four lookups succeed, so a root of another type
      // throws ClassCastException here rather than the missing-id error.
      return new ItemHistoryBinding((CardView) rootView, ivCover, tvCurEpisode, tvTitleHistory,
          tvTotalEpisode);
    }
    // getResourceName gives the package:id/entry form of the stored id, and that text is appended
    // to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
