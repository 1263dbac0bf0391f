/*
 * Binds one item_sign_in tile whose root and some children are views from the
 * com.noober.background library (BLConstraintLayout, BLTextView, BLView). bind resolves six
 * children in order, from iv_already_sign_in to v_cover, and constructs the binding only after all
 * six are found, so every field is non-null. getRoot narrows its return type to
 * BLConstraintLayout, so callers can use that subclass without a cast.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemSignInBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlreadySignIn;

  @NonNull
  public final ImageView ivRedPack;

  @NonNull
  public final BLTextView tvDay;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneyUnitSymbol;

  @NonNull
  public final BLView vCover;

  private ItemSignInBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivAlreadySignIn, @NonNull ImageView ivRedPack, @NonNull BLTextView tvDay,
      @NonNull TextView tvMoney, @NonNull TextView tvMoneyUnitSymbol, @NonNull BLView vCover) {
    this.rootView = rootView;
    this.ivAlreadySignIn = ivAlreadySignIn;
    this.ivRedPack = ivRedPack;
    this.tvDay = tvDay;
    this.tvMoney = tvMoney;
    this.tvMoneyUnitSymbol = tvMoneyUnitSymbol;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the returned view is the tile root, while layout params still
    // come from parent when one is given.
    View root = inflater.inflate(R.layout.item_sign_in, parent, false);
    // Needs a non-null parent; a null parent with true fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_already_sign_in;
      ImageView ivAlreadySignIn = ViewBindings.findChildViewById(rootView, id);
      if (ivAlreadySignIn == null) {
        break missingId;
      }

      id = R.id.iv_red_pack;
      ImageView ivRedPack = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPack == null) {
        break missingId;
      }

      id = R.id.tv_day;
      // findChildViewById is generic, so the view with this id must really be a BLTextView in the
      // layout, or this assignment throws ClassCastException.
      BLTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_unit_symbol;
      TextView tvMoneyUnitSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyUnitSymbol == null) {
        break missingId;
      }

      id = R.id.v_cover;
      BLView vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a BLConstraintLayout, even after
      // every child was found.
      return new ItemSignInBinding((BLConstraintLayout) rootView, ivAlreadySignIn, ivRedPack, tvDay,
          tvMoney, tvMoneyUnitSymbol, vCover);
    }
    // If only tv_money is missing, id still holds R.id.tv_money and the message names it;
    // tv_money_unit_symbol and v_cover are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
