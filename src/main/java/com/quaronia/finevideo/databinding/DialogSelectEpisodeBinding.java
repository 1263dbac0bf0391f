/*
 * Wraps the dialog_select_episode layout, which holds a close icon, an episode RecyclerView, a
 * TabLayout and two title texts. The inflate overloads create the tree and hand its root to bind.
 * bind resolves the five children in a fixed order and constructs the binding only when all are
 * present. It throws naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;

public final class DialogSelectEpisodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvEpisode;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvDramaTitle;

  @NonNull
  public final TextView tvTotalEpisode;

  /**
   * Private, so the fields are always the non-null views that bind found.
   */
  private DialogSelectEpisodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvEpisode, @NonNull TabLayout tabLayout,
      @NonNull TextView tvDramaTitle, @NonNull TextView tvTotalEpisode) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvEpisode = rvEpisode;
    this.tabLayout = tabLayout;
    this.tvDramaTitle = tvDramaTitle;
    this.tvTotalEpisode = tvTotalEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is inflated without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own root view. The optional attachment is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_select_episode, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent is not supported by this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectEpisodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookup order is close, episode list, tabs, drama title, total episodes. For example, if
    // both the tabs and the total-episodes text were absent, the message would name only
    // tab_layout.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_episode;
      RecyclerView rvEpisode = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisode == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_drama_title;
      TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_episode;
      TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalEpisode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other type fails this cast with
      // ClassCastException.
      return new DialogSelectEpisodeBinding((ConstraintLayout) rootView, ivClose, rvEpisode,
          tabLayout, tvDramaTitle, tvTotalEpisode);
    }
    // id still holds the lookup that broke out, and getResourceName gives its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
