/*
 * Gathers the saber screen's twelve views, the ConstraintLayout root included, into final fields
 * so screen code reaches them without lookups. They are a ColorSeekBarVertical, a Group and a
 * GradientTextViewX, five ImageViews, the SaberView, a StatusBarView and a Space. It stores what
 * the constructor receives and does no inflating itself; getRoot returns the root.
 */
package com.m2c.studio.game;

import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.m2c.studio.game.ui.view.ColorSeekBarVertical;
import com.m2c.studio.game.ui.view.GradientTextViewX;
import com.m2c.studio.game.ui.view.SaberView;
import com.m2c.studio.game.ui.view.StatusBarView;

/**
 * The views of layout activity_saber_detail.
 */
public final class ActivitySaberDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ColorSeekBarVertical colorPalette;
    /**
     * A ConstraintLayout Group: changing its visibility changes that of every view it references,
     * so one call shows or hides them all.
     */
    public final Group gGuide;
    public final GradientTextViewX gtvGuide;
    public final ImageView ivBack;
    public final ImageView ivChangeBg;
    public final ImageView ivChangeColor;
    public final ImageView ivHand;
    public final ImageView ivSetting;
    public final SaberView saberView;
    public final StatusBarView sbv;
    public final Space spTopBar;

    /**
     * Five parameters share the ImageView type, so swapping two of them still compiles but binds
     * the wrong views; keep the arguments in the order of the fields.
     */
    public ActivitySaberDetailBinding(ConstraintLayout rootView, ColorSeekBarVertical colorPalette, Group gGuide,
                                      GradientTextViewX gtvGuide, ImageView ivBack, ImageView ivChangeBg,
                                      ImageView ivChangeColor, ImageView ivHand, ImageView ivSetting,
                                      SaberView saberView, StatusBarView sbv, Space spTopBar) {
        this.rootView = rootView;
        this.colorPalette = colorPalette;
        this.gGuide = gGuide;
        this.gtvGuide = gtvGuide;
        this.ivBack = ivBack;
        this.ivChangeBg = ivChangeBg;
        this.ivChangeColor = ivChangeColor;
        this.ivHand = ivHand;
        this.ivSetting = ivSetting;
        this.saberView = saberView;
        this.sbv = sbv;
        this.spTopBar = spTopBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
