/*
 * Binds the collect tab layout to typed fields: a ConstraintLayout root holding one RecyclerView.
 * Callers either inflate the layout through one of the inflate overloads, which both end in bind,
 * or pass an already inflated root to bind directly. Bind resolves the list by id, then either
 * returns a holder or throws an exception that names the missing id.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.charmvideo.substitute.R;

public final class MeiliFragment3TabCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView collectList;

  private MeiliFragment3TabCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView collectList) {
    this.rootView = rootView;
    this.collectList = collectList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, so bind receives the view it expects. Parent still supplies layout params, and
    // when attachToParent is true parent must be non-null for addView.
    View root = inflater.inflate(R.layout.meili_fragment_3_tab_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      RecyclerView collectList = ViewBindings.findChildViewById(rootView, R.id.collect_list);
      if (collectList == null) {
        id = R.id.collect_list;
        break missingId;
      }

      return new MeiliFragment3TabCollectBinding((ConstraintLayout) rootView, collectList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
