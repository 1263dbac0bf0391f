/*
 * Wraps one inflated activity_drama_search view tree and exposes ten typed children besides the
 * root. The inflate overloads create the tree and give it to bind. bind looks up every child by ID
 * before calling the private constructor, so a binding only exists when all ten are present. The
 * first child that cannot be found ends the lookups and becomes a NullPointerException naming its
 * ID.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import com.quaronia.finevideo.R;

/**
 * Binds activity_drama_search: chip_group, et_search, iv_back, iv_delete, rv_like_list, rv_search_result, tv_no_history, tv_search, tv_search_history_title, tv_title_like.
 */
public final class ActivityDramaSearchBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout; a root of any other type makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Material Components ChipGroup, so the chip_group view must be that class or a
   * subclass.
   */
  @NonNull
  public final ChipGroup chipGroup;

  /**
   * EditText found by the et_search ID.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Two RecyclerView children, looked up by separate IDs, rv_like_list and rv_search_result.
   */
  @NonNull
  public final RecyclerView rvLikeList;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final TextView tvNoHistory;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchHistoryTitle;

  @NonNull
  public final TextView tvTitleLike;

  private ActivityDramaSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup,
      @NonNull EditText etSearch,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivDelete,
      @NonNull RecyclerView rvLikeList,
      @NonNull RecyclerView rvSearchResult,
      @NonNull TextView tvNoHistory,
      @NonNull TextView tvSearch,
      @NonNull TextView tvSearchHistoryTitle,
      @NonNull TextView tvTitleLike) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.rvLikeList = rvLikeList;
    this.rvSearchResult = rvSearchResult;
    this.tvNoHistory = tvNoHistory;
    this.tvSearch = tvSearch;
    this.tvSearchHistoryTitle = tvSearchHistoryTitle;
    this.tvTitleLike = tvTitleLike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach leave the root detached, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, the addView below
    // does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_drama_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first one that returns null; for example,
    // with chip_group and et_search found but iv_back absent, id is R.id.iv_back when the block is
    // left, and that ID is reported.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_like_list;
      RecyclerView rvLikeList = ViewBindings.findChildViewById(rootView, id);
      if (rvLikeList == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_no_history;
      TextView tvNoHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvNoHistory == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_history_title;
      TextView tvSearchHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_like;
      TextView tvTitleLike = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLike == null) {
        break missingId;
      }

      // Runs only once all ten lookups have returned views, and passes them in the constructor's
      // parameter order; swapping two views of the same type would still compile.
      return new ActivityDramaSearchBinding((ConstraintLayout) rootView, chipGroup, etSearch, ivBack, ivDelete, rvLikeList, rvSearchResult, tvNoHistory, tvSearch, tvSearchHistoryTitle, tvTitleLike);
    }
    // getResourceName renders the failing numeric ID as a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
