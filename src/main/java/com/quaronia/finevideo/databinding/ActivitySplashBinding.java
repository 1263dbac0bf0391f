package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Typed handles to the views of the activity_splash layout. Every field is non-null once an
 * instance exists, because bind() is the only path to the private constructor and it fails before
 * construction if any view is missing.
 */
public final class ActivitySplashBinding implements ViewBinding {
    /**
     * This layout's root is a FrameLayout, so getRoot and the cast in bind use that type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flStartAdContainer;

    @NonNull
    public final ImageView ivBackground;

    private ActivitySplashBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flStartAdContainer, @NonNull ImageView ivBackground) {
        this.rootView = rootView;
        this.flStartAdContainer = flStartAdContainer;
        this.ivBackground = ivBackground;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent drops the root element's layout attributes and leaves the view unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so it returns the layout root for bind. The parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            id = R.id.fl_start_ad_container;
            FrameLayout flStartAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (flStartAdContainer == null) {
                break missingId;
            }

            id = R.id.iv_background;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            // ClassCastException if the layout's root element is not a FrameLayout.
            return new ActivitySplashBinding((FrameLayout) rootView, flStartAdContainer,
                    ivBackground);
        }
        // Example message name: "com.quaronia.finevideo:id/iv_background".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
