/*
 * Holds typed references to the views of the fragment_recommend layout, including a BLTextView
 * from com.noober.background.view alongside the platform widgets. inflate builds the layout from
 * R.layout.fragment_recommend and passes the root to bind, and bind can also be called on a tree
 * built elsewhere. bind looks up the fourteen required ids in a fixed order and passes them to the
 * private constructor on success. It throws on the first id that is absent, so no field of a
 * returned binding is null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

public final class FragmentRecommendBinding implements ViewBinding {
    /**
     * Layout root, exposed only through getRoot; every public field points at a view beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Final references assigned once in the constructor; they stay tied to this one inflated tree.
     */
    @NonNull
    public final CheckBox cbCollect;

    @NonNull
    public final CheckBox cbLike;

    @NonNull
    public final ConstraintLayout clWithdraw;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivNextEpisode;

    @NonNull
    public final ImageView ivWithdraw;

    @NonNull
    public final LinearLayout llDramaReward;

    @NonNull
    public final TextView tvDramaDesc;

    @NonNull
    public final TextView tvDramaReward;

    @NonNull
    public final TextView tvDramaTitle;

    @NonNull
    public final TextView tvTopCurrentEpisode;

    @NonNull
    public final TextView tvTotalEpisode;

    @NonNull
    public final BLTextView tvWithdraw;

    @NonNull
    public final TextView tvWithdrawMoney;

    /**
     * Private, so instances come only from bind after every argument was checked for null. Several
     * arguments share the TextView type, so their order must match the call in bind or views would
     * be wired to the wrong fields with no compile error.
     */
    private FragmentRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbCollect,
            @NonNull CheckBox cbLike, @NonNull ConstraintLayout clWithdraw,
            @NonNull FrameLayout flContainer, @NonNull ImageView ivNextEpisode,
            @NonNull ImageView ivWithdraw, @NonNull LinearLayout llDramaReward,
            @NonNull TextView tvDramaDesc, @NonNull TextView tvDramaReward,
            @NonNull TextView tvDramaTitle, @NonNull TextView tvTopCurrentEpisode,
            @NonNull TextView tvTotalEpisode, @NonNull BLTextView tvWithdraw,
            @NonNull TextView tvWithdrawMoney) {
        this.rootView = rootView;
        this.cbCollect = cbCollect;
        this.cbLike = cbLike;
        this.clWithdraw = clWithdraw;
        this.flContainer = flContainer;
        this.ivNextEpisode = ivNextEpisode;
        this.ivWithdraw = ivWithdraw;
        this.llDramaReward = llDramaReward;
        this.tvDramaDesc = tvDramaDesc;
        this.tvDramaReward = tvDramaReward;
        this.tvDramaTitle = tvDramaTitle;
        this.tvTopCurrentEpisode = tvTopCurrentEpisode;
        this.tvTotalEpisode = tvTotalEpisode;
        this.tvWithdraw = tvWithdraw;
        this.tvWithdrawMoney = tvWithdrawMoney;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is left unattached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout root itself, which bind
        // needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
        // A true attachToParent requires a non-null parent, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecommendBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        // Reaching the return at the end of this block means every lookup succeeded; any break
        // skips to the error path.
        missingId: {
            // Checked in field order, so if cb_like and tv_withdraw were both missing, the
            // exception would name cb_like.
            id = R.id.cb_collect;
            CheckBox cbCollect = ViewBindings.findChildViewById(rootView, id);
            if (cbCollect == null) {
                break missingId;
            }

            id = R.id.cb_like;
            CheckBox cbLike = ViewBindings.findChildViewById(rootView, id);
            if (cbLike == null) {
                break missingId;
            }

            id = R.id.cl_withdraw;
            ConstraintLayout clWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (clWithdraw == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_next_episode;
            ImageView ivNextEpisode = ViewBindings.findChildViewById(rootView, id);
            if (ivNextEpisode == null) {
                break missingId;
            }

            id = R.id.iv_withdraw;
            ImageView ivWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (ivWithdraw == null) {
                break missingId;
            }

            id = R.id.ll_drama_reward;
            LinearLayout llDramaReward = ViewBindings.findChildViewById(rootView, id);
            if (llDramaReward == null) {
                break missingId;
            }

            id = R.id.tv_drama_desc;
            TextView tvDramaDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDramaDesc == null) {
                break missingId;
            }

            id = R.id.tv_drama_reward;
            TextView tvDramaReward = ViewBindings.findChildViewById(rootView, id);
            if (tvDramaReward == null) {
                break missingId;
            }

            id = R.id.tv_drama_title;
            TextView tvDramaTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDramaTitle == null) {
                break missingId;
            }

            id = R.id.tv_top_current_episode;
            TextView tvTopCurrentEpisode = ViewBindings.findChildViewById(rootView, id);
            if (tvTopCurrentEpisode == null) {
                break missingId;
            }

            id = R.id.tv_total_episode;
            TextView tvTotalEpisode = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalEpisode == null) {
                break missingId;
            }

            id = R.id.tv_withdraw;
            // The local's type fixes the expected class: a plain TextView under tv_withdraw would
            // fail with ClassCastException here, not with the missing-view message.
            BLTextView tvWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdraw == null) {
                break missingId;
            }

            id = R.id.tv_withdraw_money;
            TextView tvWithdrawMoney = ViewBindings.findChildViewById(rootView, id);
            if (tvWithdrawMoney == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new FragmentRecommendBinding((ConstraintLayout) rootView, cbCollect, cbLike,
                    clWithdraw, flContainer, ivNextEpisode, ivWithdraw, llDramaReward, tvDramaDesc,
                    tvDramaReward, tvDramaTitle, tvTopCurrentEpisode, tvTotalEpisode, tvWithdraw,
                    tvWithdrawMoney);
        }
        // id still holds the value set right before the failed lookup; getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
