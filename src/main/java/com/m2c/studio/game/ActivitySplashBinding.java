/*
 * Holds the splash screen's LinearLayout and ProgressBar next to the ConstraintLayout root
 * returned by getRoot; it only stores the views it is given and finds none itself.
 */
package com.m2c.studio.game;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout activity_splash.
 */
public final class ActivitySplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout llProgress;
    public final ProgressBar pbProgress;

    public ActivitySplashBinding(ConstraintLayout rootView, LinearLayout llProgress, ProgressBar pbProgress) {
        this.rootView = rootView;
        this.llProgress = llProgress;
        this.pbProgress = pbProgress;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
