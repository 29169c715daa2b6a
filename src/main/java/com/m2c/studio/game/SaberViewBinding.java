/*
 * Holds direct references to the nineteen views of the view_saber layout, so SaberView code
 * reaches them without lookups. Every field is final and set once, by the constructor. getRoot
 * returns rootView to meet the ViewBinding contract.
 */
package com.m2c.studio.game;

import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout view_saber, merged into SaberView (rootView and rootLayout are the SaberView).
 */
public final class SaberViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout clHandleLight;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout clSaberLight;
    public final ImageView ivHandle;
    public final ImageView ivHandleLightBackEnd;
    public final ImageView ivHandleLightBackStart;
    public final ImageView ivHandleLightFore;
    public final ImageView ivHandleLightMid;
    public final ImageView ivHandleReference;
    public final ImageView ivSaberBackground;
    public final ImageView ivSaberLightBack;
    public final ImageView ivSaberLightFore;
    public final ImageView ivSaberLightMid;
    /**
     * Space widgets draw nothing, so these five only hold places that other views in the
     * constraint layout can be tied to.
     */
    public final Space spCenter;
    public final Space spMaxEnd;
    public final Space spMaxStart;
    public final Space spMaxTop;
    public final Space spMinBottom;

    /**
     * Takes the views by position, in field order. Many parameters share a type, so a swapped pair
     * of ImageView or Space arguments still compiles but wires the wrong view to the field.
     */
    public SaberViewBinding(ConstraintLayout rootView, ConstraintLayout clHandleLight, ConstraintLayout rootLayout,
                            ConstraintLayout clSaberLight, ImageView ivHandle, ImageView ivHandleLightBackEnd,
                            ImageView ivHandleLightBackStart, ImageView ivHandleLightFore, ImageView ivHandleLightMid,
                            ImageView ivHandleReference, ImageView ivSaberBackground, ImageView ivSaberLightBack,
                            ImageView ivSaberLightFore, ImageView ivSaberLightMid, Space spCenter, Space spMaxEnd,
                            Space spMaxStart, Space spMaxTop, Space spMinBottom) {
        this.rootView = rootView;
        this.clHandleLight = clHandleLight;
        this.rootLayout = rootLayout;
        this.clSaberLight = clSaberLight;
        this.ivHandle = ivHandle;
        this.ivHandleLightBackEnd = ivHandleLightBackEnd;
        this.ivHandleLightBackStart = ivHandleLightBackStart;
        this.ivHandleLightFore = ivHandleLightFore;
        this.ivHandleLightMid = ivHandleLightMid;
        this.ivHandleReference = ivHandleReference;
        this.ivSaberBackground = ivSaberBackground;
        this.ivSaberLightBack = ivSaberLightBack;
        this.ivSaberLightFore = ivSaberLightFore;
        this.ivSaberLightMid = ivSaberLightMid;
        this.spCenter = spCenter;
        this.spMaxEnd = spMaxEnd;
        this.spMaxStart = spMaxStart;
        this.spMaxTop = spMaxTop;
        this.spMinBottom = spMinBottom;
    }

    /**
     * Returns the merged root, so a caller that adds or measures this root acts on the SaberView
     * itself.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
