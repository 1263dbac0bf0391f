/*
 * Binds the meili_fragment_2_tab_collect layout: a FrameLayout root holding one RecyclerView with
 * id recycler_view. inflate creates the layout and hands the root to bind, which locates the
 * RecyclerView and wraps it with the root, or throws a NullPointerException naming the id when it
 * is missing.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.charmvideo.substitute.R;

/**
 * Holds the grid of collected animated emoji.
 */
public final class MeiliFragment2TabCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MeiliFragment2TabCollectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragment2TabCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragment2TabCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // The manual addView happens only for attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.meili_fragment_2_tab_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragment2TabCollectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new MeiliFragment2TabCollectBinding((FrameLayout) rootView, recyclerView);
    }
    // Only the break for a missing recycler_view leads here. The resource name, such as
    // package:id/recycler_view, goes into the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
