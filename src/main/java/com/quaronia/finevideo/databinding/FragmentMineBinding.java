/*
 * Holds typed references to the views of the fragment_mine layout so callers reach them without
 * repeated id lookups. A caller gets an instance either from inflate, which builds the layout from
 * R.layout.fragment_mine and passes the new root to bind, or by calling bind directly on a view
 * tree built elsewhere. bind looks up each required id under the root in a fixed order. It either
 * hands all the found views to the private constructor or throws on the first absent one, so a
 * returned binding never has a null field. The object keeps no state beyond these final
 * references.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Implements ViewBinding so code that works with any binding can reach the root through getRoot;
 * the layout root must be a ConstraintLayout, since bind casts it to one.
 */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and reachable only through getRoot; every public
     * field below points at a view found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and assigned once in the constructor, so a binding keeps
     * pointing at the same views of one inflated tree for its whole life.
     */
    @NonNull
    public final ConstraintLayout btnCollect;

    @NonNull
    public final ConstraintLayout btnLike;

    @NonNull
    public final ConstraintLayout btnUserAgreement;

    @NonNull
    public final ConstraintLayout btnUserPrivacy;

    @NonNull
    public final ConstraintLayout clsHistory;

    @NonNull
    public final ConstraintLayout cslLevel;

    @NonNull
    public final ConstraintLayout cslRedPack;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCollect;

    @NonNull
    public final ImageView ivLevel;

    @NonNull
    public final ImageView ivLike;

    @NonNull
    public final ImageView ivRedPack;

    @NonNull
    public final ImageView ivUserAgreement;

    @NonNull
    public final ImageView ivUserPrivacy;

    @NonNull
    public final ProgressBar pbExperience;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final TextView tvExperience;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvLevelDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRedPack;

    @NonNull
    public final TextView tvRedPackDesc;

    @NonNull
    public final TextView tvTitleHistory;

    @NonNull
    public final TextView tvTitleLevel;

    @NonNull
    public final TextView tvTitleRedPack;

    /**
     * Private, so the only way to get an instance is through bind, directly or via inflate, which
     * has already checked each argument for null. The argument order must match the call in bind
     * exactly, because many arguments share a type and a swap would compile but wire the wrong
     * view to a field.
     */
    private FragmentMineBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout btnCollect, @NonNull ConstraintLayout btnLike,
            @NonNull ConstraintLayout btnUserAgreement, @NonNull ConstraintLayout btnUserPrivacy,
            @NonNull ConstraintLayout clsHistory, @NonNull ConstraintLayout cslLevel,
            @NonNull ConstraintLayout cslRedPack, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivCollect, @NonNull ImageView ivLevel, @NonNull ImageView ivLike,
            @NonNull ImageView ivRedPack, @NonNull ImageView ivUserAgreement,
            @NonNull ImageView ivUserPrivacy, @NonNull ProgressBar pbExperience,
            @NonNull RecyclerView rvHistory, @NonNull TextView tvExperience, @NonNull TextView tvId,
            @NonNull TextView tvLevel, @NonNull TextView tvLevelDesc, @NonNull TextView tvName,
            @NonNull TextView tvRedPack, @NonNull TextView tvRedPackDesc,
            @NonNull TextView tvTitleHistory, @NonNull TextView tvTitleLevel,
            @NonNull TextView tvTitleRedPack) {
        this.rootView = rootView;
        this.btnCollect = btnCollect;
        this.btnLike = btnLike;
        this.btnUserAgreement = btnUserAgreement;
        this.btnUserPrivacy = btnUserPrivacy;
        this.clsHistory = clsHistory;
        this.cslLevel = cslLevel;
        this.cslRedPack = cslRedPack;
        this.ivAvatar = ivAvatar;
        this.ivCollect = ivCollect;
        this.ivLevel = ivLevel;
        this.ivLike = ivLike;
        this.ivRedPack = ivRedPack;
        this.ivUserAgreement = ivUserAgreement;
        this.ivUserPrivacy = ivUserPrivacy;
        this.pbExperience = pbExperience;
        this.rvHistory = rvHistory;
        this.tvExperience = tvExperience;
        this.tvId = tvId;
        this.tvLevel = tvLevel;
        this.tvLevelDesc = tvLevelDesc;
        this.tvName = tvName;
        this.tvRedPack = tvRedPack;
        this.tvRedPackDesc = tvRedPackDesc;
        this.tvTitleHistory = tvTitleHistory;
        this.tvTitleLevel = tvTitleLevel;
        this.tvTitleRedPack = tvTitleRedPack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was passed to bind, the top of the tree holding
        // every other field's view.
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere; the caller adds it where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With a non-null parent the inflater only uses it to
        // build layout params for the root, and the inflater returns the layout root itself, which
        // bind needs; attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a missing view is reported only after the root has
        // already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then holds that view's id.
        int id;
        // Labeled block: each failed lookup below breaks out to the error path, and reaching the
        // return inside it means every required view was found.
        missingId: {
            // Lookups run in field order, so when several ids are missing the exception names the
            // first in this list; for example, with both iv_like and tv_name absent, the message
            // names iv_like.
            id = R.id.btn_collect;
            // findChildViewById searches under rootView and returns null when no view has the id.
            // The result is typed by the local variable, so a view of some other class under this
            // id throws ClassCastException here instead of returning null.
            ConstraintLayout btnCollect = ViewBindings.findChildViewById(rootView, id);
            if (btnCollect == null) {
                break missingId;
            }

            id = R.id.btn_like;
            ConstraintLayout btnLike = ViewBindings.findChildViewById(rootView, id);
            if (btnLike == null) {
                break missingId;
            }

            id = R.id.btn_user_agreement;
            ConstraintLayout btnUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (btnUserAgreement == null) {
                break missingId;
            }

            id = R.id.btn_user_privacy;
            ConstraintLayout btnUserPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (btnUserPrivacy == null) {
                break missingId;
            }

            id = R.id.cls_history;
            ConstraintLayout clsHistory = ViewBindings.findChildViewById(rootView, id);
            if (clsHistory == null) {
                break missingId;
            }

            id = R.id.csl_level;
            ConstraintLayout cslLevel = ViewBindings.findChildViewById(rootView, id);
            if (cslLevel == null) {
                break missingId;
            }

            id = R.id.csl_red_pack;
            ConstraintLayout cslRedPack = ViewBindings.findChildViewById(rootView, id);
            if (cslRedPack == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_collect;
            ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
            if (ivCollect == null) {
                break missingId;
            }

            id = R.id.iv_level;
            ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
            if (ivLevel == null) {
                break missingId;
            }

            id = R.id.iv_like;
            ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.iv_red_pack;
            ImageView ivRedPack = ViewBindings.findChildViewById(rootView, id);
            if (ivRedPack == null) {
                break missingId;
            }

            id = R.id.iv_user_agreement;
            ImageView ivUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAgreement == null) {
                break missingId;
            }

            id = R.id.iv_user_privacy;
            ImageView ivUserPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (ivUserPrivacy == null) {
                break missingId;
            }

            id = R.id.pb_experience;
            ProgressBar pbExperience = ViewBindings.findChildViewById(rootView, id);
            if (pbExperience == null) {
                break missingId;
            }

            id = R.id.rv_history;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }

            id = R.id.tv_experience;
            TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
            if (tvExperience == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_level;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tv_level_desc;
            TextView tvLevelDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_red_pack;
            TextView tvRedPack = ViewBindings.findChildViewById(rootView, id);
            if (tvRedPack == null) {
                break missingId;
            }

            id = R.id.tv_red_pack_desc;
            TextView tvRedPackDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvRedPackDesc == null) {
                break missingId;
            }

            id = R.id.tv_title_history;
            TextView tvTitleHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHistory == null) {
                break missingId;
            }

            id = R.id.tv_title_level;
            TextView tvTitleLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleLevel == null) {
                break missingId;
            }

            id = R.id.tv_title_red_pack;
            TextView tvTitleRedPack = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRedPack == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; bind on any other root
            // throws ClassCastException here, after every child lookup has passed.
            return new FragmentMineBinding((ConstraintLayout) rootView, btnCollect, btnLike,
                    btnUserAgreement, btnUserPrivacy, clsHistory, cslLevel, cslRedPack, ivAvatar,
                    ivCollect, ivLevel, ivLike, ivRedPack, ivUserAgreement, ivUserPrivacy,
                    pbExperience, rvHistory, tvExperience, tvId, tvLevel, tvLevelDesc, tvName,
                    tvRedPack, tvRedPackDesc, tvTitleHistory, tvTitleLevel, tvTitleRedPack);
        }
        // Reached only after a break; id still holds the value set just before the failed lookup,
        // and getResourceName turns it into a full name of the form package:id/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers of bind and inflate never receive a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
