/*
 * Holds, in final fields, the home screen's views that code uses by name: an ImageView, the
 * RecyclerViewPlus list, a StatusBarView and a Space. It neither inflates nor looks anything up.
 * The caller passes views already found in the layout, and getRoot returns the ConstraintLayout
 * root.
 */
package com.m2c.studio.game;

import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.m2c.studio.game.ui.view.RecyclerViewPlus;
import com.m2c.studio.game.ui.view.StatusBarView;

/**
 * The views of layout activity_home.
 */
public final class ActivityHomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivSetting;
    public final RecyclerViewPlus rvLasers;
    public final StatusBarView sbv;
    public final Space spTop;

    public ActivityHomeBinding(ConstraintLayout rootView, ImageView ivSetting, RecyclerViewPlus rvLasers,
                               StatusBarView sbv, Space spTop) {
        this.rootView = rootView;
        this.ivSetting = ivSetting;
        this.rvLasers = rvLasers;
        this.sbv = sbv;
        this.spTop = spTop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
