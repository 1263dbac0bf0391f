/*
 * Binds the tab2 layout to final fields: a ConstraintLayout root with three RecyclerViews, three
 * plain spacer views and four TextViews. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to parent, and pass the root to bind. Bind checks all ten
 * children by id in field order. It returns a fully populated holder, or throws a
 * NullPointerException that names only the first id it could not find.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.substitute.R;

public final class MeiliFragmentTab2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView hotImgList;

  @NonNull
  public final RecyclerView likeImgList;

  /**
   * Held as plain View, so the lookup does not constrain the widget class under this id.
   */
  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final View space3;

  @NonNull
  public final RecyclerView staticEmojiList;

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after all ten
   * lookups returned non-null.
   */
  private MeiliFragmentTab2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView hotImgList, @NonNull RecyclerView likeImgList, @NonNull View space1,
      @NonNull View space2, @NonNull View space3, @NonNull RecyclerView staticEmojiList,
      @NonNull TextView tabTitle, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3) {
    this.rootView = rootView;
    this.hotImgList = hotImgList;
    this.likeImgList = likeImgList;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.staticEmojiList = staticEmojiList;
    this.tabTitle = tabTitle;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragmentTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root that bind needs, while parent still
    // supplies layout params. attachToParent true requires a non-null parent because of the
    // addView call.
    View root = inflater.inflate(R.layout.meili_fragment_tab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragmentTab2Binding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Each miss stores its id and breaks out of this block, which skips the constructor call.
    // Control leaves the block only by the return or by one of those breaks.
    missingId: {
      // findChildViewById walks the children of rootView and their subtrees, and returns null
      // instead of throwing when nothing has the id.
      RecyclerView hotImgList = ViewBindings.findChildViewById(rootView, R.id.hot_img_list);
      if (hotImgList == null) {
        id = R.id.hot_img_list;
        break missingId;
      }

      RecyclerView likeImgList = ViewBindings.findChildViewById(rootView, R.id.like_img_list);
      if (likeImgList == null) {
        id = R.id.like_img_list;
        break missingId;
      }

      View space1 = ViewBindings.findChildViewById(rootView, R.id.space1);
      if (space1 == null) {
        id = R.id.space1;
        break missingId;
      }

      View space2 = ViewBindings.findChildViewById(rootView, R.id.space2);
      if (space2 == null) {
        id = R.id.space2;
        break missingId;
      }

      View space3 = ViewBindings.findChildViewById(rootView, R.id.space3);
      if (space3 == null) {
        id = R.id.space3;
        break missingId;
      }

      RecyclerView staticEmojiList = ViewBindings.findChildViewById(rootView, R.id.static_emoji_list);
      if (staticEmojiList == null) {
        id = R.id.static_emoji_list;
        break missingId;
      }

      TextView tabTitle = ViewBindings.findChildViewById(rootView, R.id.tab_title);
      if (tabTitle == null) {
        id = R.id.tab_title;
        break missingId;
      }

      TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text1);
      if (text1 == null) {
        id = R.id.text1;
        break missingId;
      }

      TextView text2 = ViewBindings.findChildViewById(rootView, R.id.text2);
      if (text2 == null) {
        id = R.id.text2;
        break missingId;
      }

      TextView text3 = ViewBindings.findChildViewById(rootView, R.id.text3);
      if (text3 == null) {
        id = R.id.text3;
        break missingId;
      }

      // Only reached with every child non-null. The cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout.
      return new MeiliFragmentTab2Binding((ConstraintLayout) rootView, hotImgList, likeImgList,
          space1, space2, space3, staticEmojiList, tabTitle, text1, text2, text3);
    }
    // For example, if like_img_list is absent, the block exits right after hot_img_list succeeds,
    // and the message carries the name package:id/like_img_list, even if later ids are missing
    // too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
