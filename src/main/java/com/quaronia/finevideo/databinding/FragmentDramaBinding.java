package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds fragment_drama: bvp_banner, cl_drama_banner, cl_withdraw, iv_avatar, iv_history_more, rv_drama_history, tab_layout, tv_history_title, tv_level, tv_search, tv_withdraw_money, vp_list.
 */
public final class FragmentDramaBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final BannerViewPager bvpBanner;

  @NonNull
  public final ConstraintLayout clDramaBanner;

  @NonNull
  public final ConstraintLayout clWithdraw;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivHistoryMore;

  @NonNull
  public final RecyclerView rvDramaHistory;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvWithdrawMoney;

  @NonNull
  public final ViewPager vpList;

  private FragmentDramaBinding(@NonNull NestedScrollView rootView,
      @NonNull BannerViewPager bvpBanner,
      @NonNull ConstraintLayout clDramaBanner,
      @NonNull ConstraintLayout clWithdraw,
      @NonNull ImageView ivAvatar,
      @NonNull ImageView ivHistoryMore,
      @NonNull RecyclerView rvDramaHistory,
      @NonNull TabLayout tabLayout,
      @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvLevel,
      @NonNull TextView tvSearch,
      @NonNull TextView tvWithdrawMoney,
      @NonNull ViewPager vpList) {
    this.rootView = rootView;
    this.bvpBanner = bvpBanner;
    this.clDramaBanner = clDramaBanner;
    this.clWithdraw = clWithdraw;
    this.ivAvatar = ivAvatar;
    this.ivHistoryMore = ivHistoryMore;
    this.rvDramaHistory = rvDramaHistory;
    this.tabLayout = tabLayout;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvLevel = tvLevel;
    this.tvSearch = tvSearch;
    this.tvWithdrawMoney = tvWithdrawMoney;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_drama, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bvp_banner;
      BannerViewPager bvpBanner = ViewBindings.findChildViewById(rootView, id);
      if (bvpBanner == null) {
        break missingId;
      }

      id = R.id.cl_drama_banner;
      ConstraintLayout clDramaBanner = ViewBindings.findChildViewById(rootView, id);
      if (clDramaBanner == null) {
        break missingId;
      }

      id = R.id.cl_withdraw;
      ConstraintLayout clWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (clWithdraw == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_history_more;
      ImageView ivHistoryMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryMore == null) {
        break missingId;
      }

      id = R.id.rv_drama_history;
      RecyclerView rvDramaHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvDramaHistory == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_withdraw_money;
      TextView tvWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvWithdrawMoney == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      return new FragmentDramaBinding((NestedScrollView) rootView, bvpBanner, clDramaBanner, clWithdraw, ivAvatar, ivHistoryMore, rvDramaHistory, tabLayout, tvHistoryTitle, tvLevel, tvSearch, tvWithdrawMoney, vpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
