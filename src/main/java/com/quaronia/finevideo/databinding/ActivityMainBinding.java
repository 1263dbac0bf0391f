/*
 * Wraps one inflated activity_main view tree and exposes its root and seven typed children. Both
 * inflate overloads create the tree and route it through bind. bind resolves each child by ID in a
 * fixed order and throws on the first that is not found. The private constructor runs only after
 * every lookup has succeeded.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Typed handles to the views of the activity_main layout. Every field is non-null once an
 * instance exists, because bind() is the only path to the private constructor and it fails before
 * construction if any view is missing.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Set from the view given to bind after a cast to ConstraintLayout; a root of any other type
     * throws ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * FrameLayout found by the fl_main ID.
     */
    @NonNull
    public final FrameLayout flMain;

    /**
     * Typed as Lottie's LottieAnimationView, so the lav_hover_withdraw view must be of that class.
     */
    @NonNull
    public final LottieAnimationView lavHoverWithdraw;

    /**
     * Each of the four RadioButton fields is looked up from the root by its own ID, not read out
     * of rgTab.
     */
    @NonNull
    public final RadioButton rbTabDrama;

    @NonNull
    public final RadioButton rbTabMine;

    @NonNull
    public final RadioButton rbTabRecommend;

    @NonNull
    public final RadioButton rbTabWithdraw;

    /**
     * The RadioGroup found by the rg_tab ID, held as its own field next to the buttons.
     */
    @NonNull
    public final RadioGroup rgTab;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMain,
            @NonNull LottieAnimationView lavHoverWithdraw, @NonNull RadioButton rbTabDrama,
            @NonNull RadioButton rbTabMine, @NonNull RadioButton rbTabRecommend,
            @NonNull RadioButton rbTabWithdraw, @NonNull RadioGroup rgTab) {
        this.rootView = rootView;
        this.flMain = flMain;
        this.lavHoverWithdraw = lavHoverWithdraw;
        this.rbTabDrama = rbTabDrama;
        this.rbTabMine = rbTabMine;
        this.rbTabRecommend = rbTabRecommend;
        this.rbTabWithdraw = rbTabWithdraw;
        this.rgTab = rgTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is inflated without layout params from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach; parent, if given, only shapes layout params, and a
        // true attachToParent requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        missingId: {
            // Order matters only for which ID is reported: if both fl_main and rg_tab are missing,
            // fl_main fails first, the block is left, and rg_tab is never checked.
            id = R.id.fl_main;
            FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
            if (flMain == null) {
                break missingId;
            }

            id = R.id.lav_hover_withdraw;
            LottieAnimationView lavHoverWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (lavHoverWithdraw == null) {
                break missingId;
            }

            id = R.id.rb_tab_drama;
            RadioButton rbTabDrama = ViewBindings.findChildViewById(rootView, id);
            if (rbTabDrama == null) {
                break missingId;
            }

            id = R.id.rb_tab_mine;
            RadioButton rbTabMine = ViewBindings.findChildViewById(rootView, id);
            if (rbTabMine == null) {
                break missingId;
            }

            id = R.id.rb_tab_recommend;
            RadioButton rbTabRecommend = ViewBindings.findChildViewById(rootView, id);
            if (rbTabRecommend == null) {
                break missingId;
            }

            id = R.id.rb_tab_withdraw;
            RadioButton rbTabWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (rbTabWithdraw == null) {
                break missingId;
            }

            id = R.id.rg_tab;
            RadioGroup rgTab = ViewBindings.findChildViewById(rootView, id);
            if (rgTab == null) {
                break missingId;
            }

            // All seven views are non-null here; they are passed in the constructor's parameter
            // order, where the four RadioButtons share a type and could be swapped without a
            // compile error.
            return new ActivityMainBinding((ConstraintLayout) rootView, flMain, lavHoverWithdraw,
                    rbTabDrama, rbTabMine, rbTabRecommend, rbTabWithdraw, rgTab);
        }
        // getResourceName turns the last ID tried into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
