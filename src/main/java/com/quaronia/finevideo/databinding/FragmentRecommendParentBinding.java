/*
 * Holds a typed reference to the single ViewPager2 in the fragment_recommend_parent layout.
 * inflate builds that layout and passes its root to bind, which looks up the pager and either
 * wraps it together with the root or throws when it is absent.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.quaronia.finevideo.R;

public final class FragmentRecommendParentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentRecommendParentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecommendParentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecommendParentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout root; attaching, if asked for, happens
        // next and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_recommend_parent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecommendParentBinding bind(@NonNull View rootView) {
        // Leaves the block when the view is missing; id then holds that view's id.
        int id;
        missingId: {
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root throws
            // ClassCastException.
            return new FragmentRecommendParentBinding((ConstraintLayout) rootView, viewPager);
        }
        // Reached only when view_pager is missing, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
