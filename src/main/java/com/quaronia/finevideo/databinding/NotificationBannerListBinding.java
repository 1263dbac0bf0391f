/*
 * Binds the notification_banner_list layout: a root LinearLayout holding two images and four text
 * views. The inflate overloads inflate the layout and hand its root to bind, which finds each
 * child in a fixed order, casts the root as llBannerList partway through, and builds the binding
 * only when every lookup succeeds. The first failed lookup ends bind with a NullPointerException
 * naming that view. llBannerList and getRoot return the same LinearLayout.
 */
package com.quaronia.finevideo.databinding;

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

import com.quaronia.finevideo.R;

public final class NotificationBannerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBannerList;

  @NonNull
  public final TextView tvCurEpisode;

  @NonNull
  public final TextView tvNotifyTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdated;

  private NotificationBannerListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivLogo, @NonNull LinearLayout llBannerList,
      @NonNull TextView tvCurEpisode, @NonNull TextView tvNotifyTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdated) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivLogo = ivLogo;
    this.llBannerList = llBannerList;
    this.tvCurEpisode = tvCurEpisode;
    this.tvNotifyTitle = tvNotifyTitle;
    this.tvTitle = tvTitle;
    this.tvUpdated = tvUpdated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the view is attached below on request.
    View root = inflater.inflate(R.layout.notification_banner_list, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBannerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run cover, logo, then the four texts; if the logo is missing the exception names
      // iv_logo and neither the root cast nor the text lookups run.
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root is cast only after both images were found, so a non-LinearLayout root throws
      // ClassCastException here only when cover and logo exist.
      LinearLayout llBannerList = (LinearLayout) rootView;

      // From here on each text view is required in turn; for example, with tv_title absent,
      // tv_cur_episode and tv_notify_title are found, tv_title fails and tv_updated is never
      // searched.
      id = R.id.tv_cur_episode;
      TextView tvCurEpisode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurEpisode == null) {
        break missingId;
      }

      id = R.id.tv_notify_title;
      TextView tvNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_updated;
      TextView tvUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdated == null) {
        break missingId;
      }

      // The root is passed both as rootView and as llBannerList, so the two fields hold one
      // object.
      return new NotificationBannerListBinding((LinearLayout) rootView, ivCover, ivLogo,
          llBannerList, tvCurEpisode, tvNotifyTitle, tvTitle, tvUpdated);
    }
    // Reached only through break, so id is the single id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
