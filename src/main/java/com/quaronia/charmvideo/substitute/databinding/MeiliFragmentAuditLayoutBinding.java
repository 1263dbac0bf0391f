/*
 * Binds the audit layout to typed fields: a ConstraintLayout root containing a
 * BottomNavigationView. Both inflate overloads funnel into bind, which looks up the navigation
 * view and then either returns a holder or throws naming the missing id. In the holder, rootView
 * and rootContainer are the same object.
 */
package com.quaronia.charmvideo.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaronia.charmvideo.substitute.R;

public final class MeiliFragmentAuditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView mainNavBottom;

  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private MeiliFragmentAuditLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mainNavBottom, @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.mainNavBottom = mainNavBottom;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meili_fragment_audit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragmentAuditLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      BottomNavigationView mainNavBottom = ViewBindings.findChildViewById(rootView, R.id.main_nav_bottom);
      if (mainNavBottom == null) {
        id = R.id.main_nav_bottom;
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only searches the
      // descendants of rootView and would never return the root itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new MeiliFragmentAuditLayoutBinding((ConstraintLayout) rootView, mainNavBottom,
          rootContainer);
    }
    // Reached only through the break, so id holds the missing id. getResourceName turns it into a
    // name such as package:id/main_nav_bottom for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
