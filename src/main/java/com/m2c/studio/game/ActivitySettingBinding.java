/*
 * Holds the settings screen's views in final fields: an ImageView, a StatusBarView, a Space and
 * five TextViews, beside the ConstraintLayout root that getRoot returns. The caller finds each
 * view in the inflated layout; nothing here looks views up or checks them.
 */
package com.m2c.studio.game;

import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.m2c.studio.game.ui.view.StatusBarView;

/**
 * The views of layout activity_setting.
 */
public final class ActivitySettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final StatusBarView sbv;
    public final Space spTop;
    public final TextView tvFeedback;
    public final TextView tvMore;
    public final TextView tvPolicy;
    public final TextView tvRate;
    public final TextView tvShare;

    /**
     * The five TextView parameters share one type, so swapping two of them compiles yet binds each
     * field to the wrong view.
     */
    public ActivitySettingBinding(ConstraintLayout rootView, ImageView ivBack, StatusBarView sbv, Space spTop,
                                  TextView tvFeedback, TextView tvMore, TextView tvPolicy, TextView tvRate,
                                  TextView tvShare) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.sbv = sbv;
        this.spTop = spTop;
        this.tvFeedback = tvFeedback;
        this.tvMore = tvMore;
        this.tvPolicy = tvPolicy;
        this.tvRate = tvRate;
        this.tvShare = tvShare;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
