/*
 * Binds the tab4 layout to twelve typed children of a ConstraintLayout root: four RadioButtons, a
 * FrameLayout, four ImageViews, two plain Views and a TextView. Both inflate overloads inflate the
 * layout and end in bind, which checks all twelve ids in field order. The holder is built only
 * when none is missing. The binding holds views only, with no listeners or state of its own, and a
 * missing id aborts with a NullPointerException naming the first absent id.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.substitute.R;

public final class MeiliFragmentTab4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton aninEmojiBtn;

  @NonNull
  public final RadioButton collectBtn;

  /**
   * Bound only as a container view; bind looks up nothing placed inside it.
   */
  @NonNull
  public final FrameLayout collectFragment;

  @NonNull
  public final ImageView collectIndex;

  @NonNull
  public final RadioButton diyBtn;

  @NonNull
  public final ImageView diyIndex;

  @NonNull
  public final ImageView itemMineAvatar;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final View space1;

  @NonNull
  public final View space2;

  @NonNull
  public final RadioButton staticEmojiBtn;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters follow the lookup order in bind, and every argument has already been checked for
   * null there.
   */
  private MeiliFragmentTab4Binding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton aninEmojiBtn, @NonNull RadioButton collectBtn,
      @NonNull FrameLayout collectFragment, @NonNull ImageView collectIndex,
      @NonNull RadioButton diyBtn, @NonNull ImageView diyIndex,
      @NonNull ImageView itemMineAvatar, @NonNull ImageView settingBtn, @NonNull View space1,
      @NonNull View space2, @NonNull RadioButton staticEmojiBtn, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aninEmojiBtn = aninEmojiBtn;
    this.collectBtn = collectBtn;
    this.collectFragment = collectFragment;
    this.collectIndex = collectIndex;
    this.diyBtn = diyBtn;
    this.diyIndex = diyIndex;
    this.itemMineAvatar = itemMineAvatar;
    this.settingBtn = settingBtn;
    this.space1 = space1;
    this.space2 = space2;
    this.staticEmojiBtn = staticEmojiBtn;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragmentTab4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragmentTab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, which bind needs; with true,
    // it would be parent. attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.meili_fragment_tab4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragmentTab4Binding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Order matters only for reporting. If both collect_btn and diy_btn are absent, the block
    // exits at collect_btn, and only that id is named.
    missingId: {
      // findChildViewById returns null for an absent id instead of throwing, which lets each check
      // below pick the id to report.
      RadioButton aninEmojiBtn = ViewBindings.findChildViewById(rootView, R.id.anin_emoji_btn);
      if (aninEmojiBtn == null) {
        id = R.id.anin_emoji_btn;
        break missingId;
      }

      RadioButton collectBtn = ViewBindings.findChildViewById(rootView, R.id.collect_btn);
      if (collectBtn == null) {
        id = R.id.collect_btn;
        break missingId;
      }

      FrameLayout collectFragment = ViewBindings.findChildViewById(rootView, R.id.collect_fragment);
      if (collectFragment == null) {
        id = R.id.collect_fragment;
        break missingId;
      }

      ImageView collectIndex = ViewBindings.findChildViewById(rootView, R.id.collect_index);
      if (collectIndex == null) {
        id = R.id.collect_index;
        break missingId;
      }

      RadioButton diyBtn = ViewBindings.findChildViewById(rootView, R.id.diy_btn);
      if (diyBtn == null) {
        id = R.id.diy_btn;
        break missingId;
      }

      ImageView diyIndex = ViewBindings.findChildViewById(rootView, R.id.diy_index);
      if (diyIndex == null) {
        id = R.id.diy_index;
        break missingId;
      }

      ImageView itemMineAvatar = ViewBindings.findChildViewById(rootView, R.id.item_mine_avatar);
      if (itemMineAvatar == null) {
        id = R.id.item_mine_avatar;
        break missingId;
      }

      ImageView settingBtn = ViewBindings.findChildViewById(rootView, R.id.setting_btn);
      if (settingBtn == null) {
        id = R.id.setting_btn;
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

      RadioButton staticEmojiBtn = ViewBindings.findChildViewById(rootView, R.id.static_emoji_btn);
      if (staticEmojiBtn == null) {
        id = R.id.static_emoji_btn;
        break missingId;
      }

      TextView versionText = ViewBindings.findChildViewById(rootView, R.id.version_text);
      if (versionText == null) {
        id = R.id.version_text;
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null. The cast to ConstraintLayout
      // throws ClassCastException if the inflated root has another type.
      return new MeiliFragmentTab4Binding((ConstraintLayout) rootView, aninEmojiBtn, collectBtn,
          collectFragment, collectIndex, diyBtn, diyIndex, itemMineAvatar, settingBtn, space1,
          space2, staticEmojiBtn, versionText);
    }
    // getResourceName maps the int id back to a name of the form package:type/entry, for example
    // the app package followed by id/version_text, and the message appends that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
