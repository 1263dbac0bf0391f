/*
 * Binds the tab3 layout, whose root is a LinearLayout, to nine typed child fields: an ImageView, a
 * RecyclerView, a CheckBox, three TextViews, an EditText, a RelativeLayout and a plain View.
 * Inflation goes through either inflate overload and ends in bind, and bind may also be called on
 * a root inflated elsewhere. Lookups run in field order and stop at the first miss, which is
 * reported by resource name in a NullPointerException. No partial holder is ever created.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.substitute.R;

public final class MeiliFragmentTab3Binding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers get the concrete root class without
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView diyEmojiImg;

  @NonNull
  public final RecyclerView diyEmojiList;

  @NonNull
  public final CheckBox diyImgBtn;

  @NonNull
  public final TextView diyText;

  @NonNull
  public final TextView diyTextBtn;

  /**
   * Declared as EditText, so bind fails at the assignment with ClassCastException if the view
   * under diy_text_hint is only a TextView.
   */
  @NonNull
  public final EditText diyTextHint;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final View space1;

  private MeiliFragmentTab3Binding(@NonNull LinearLayout rootView, @NonNull ImageView diyEmojiImg,
      @NonNull RecyclerView diyEmojiList, @NonNull CheckBox diyImgBtn, @NonNull TextView diyText,
      @NonNull TextView diyTextBtn, @NonNull EditText diyTextHint,
      @NonNull RelativeLayout layout1, @NonNull TextView saveBtn, @NonNull View space1) {
    this.rootView = rootView;
    this.diyEmojiImg = diyEmojiImg;
    this.diyEmojiList = diyEmojiList;
    this.diyImgBtn = diyImgBtn;
    this.diyText = diyText;
    this.diyTextBtn = diyTextBtn;
    this.diyTextHint = diyTextHint;
    this.layout1 = layout1;
    this.saveBtn = saveBtn;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root, and addView then attaches
    // it. So parent must not be null when attachToParent is true; otherwise parent serves only as
    // a source of layout params.
    View root = inflater.inflate(R.layout.meili_fragment_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragmentTab3Binding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Every lookup failure writes id and breaks out of this block, skipping the constructor call.
    // Control leaves the block only by the return or by one of those breaks.
    missingId: {
      ImageView diyEmojiImg = ViewBindings.findChildViewById(rootView, R.id.diy_emoji_img);
      if (diyEmojiImg == null) {
        id = R.id.diy_emoji_img;
        break missingId;
      }

      RecyclerView diyEmojiList = ViewBindings.findChildViewById(rootView, R.id.diy_emoji_list);
      if (diyEmojiList == null) {
        id = R.id.diy_emoji_list;
        break missingId;
      }

      CheckBox diyImgBtn = ViewBindings.findChildViewById(rootView, R.id.diy_img_btn);
      if (diyImgBtn == null) {
        id = R.id.diy_img_btn;
        break missingId;
      }

      TextView diyText = ViewBindings.findChildViewById(rootView, R.id.diy_text);
      if (diyText == null) {
        id = R.id.diy_text;
        break missingId;
      }

      TextView diyTextBtn = ViewBindings.findChildViewById(rootView, R.id.diy_text_btn);
      if (diyTextBtn == null) {
        id = R.id.diy_text_btn;
        break missingId;
      }

      EditText diyTextHint = ViewBindings.findChildViewById(rootView, R.id.diy_text_hint);
      if (diyTextHint == null) {
        id = R.id.diy_text_hint;
        break missingId;
      }

      // The lookup searches the whole subtree below the root, so views nested inside this
      // RelativeLayout resolve the same way as direct children.
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, R.id.layout1);
      if (layout1 == null) {
        id = R.id.layout1;
        break missingId;
      }

      TextView saveBtn = ViewBindings.findChildViewById(rootView, R.id.save_btn);
      if (saveBtn == null) {
        id = R.id.save_btn;
        break missingId;
      }

      View space1 = ViewBindings.findChildViewById(rootView, R.id.space1);
      if (space1 == null) {
        id = R.id.space1;
        break missingId;
      }

      return new MeiliFragmentTab3Binding((LinearLayout) rootView, diyEmojiImg, diyEmojiList,
          diyImgBtn, diyText, diyTextBtn, diyTextHint, layout1, saveBtn, space1);
    }
    // For example, if save_btn is missing after the seven earlier lookups succeeded, id holds
    // save_btn's id and the message names it in package:id/save_btn form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
