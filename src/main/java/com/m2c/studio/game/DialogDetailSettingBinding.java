/*
 * Holds the popup's LinearLayout and four TextViews (tvFlash, tvShake, tvSound and tvVibrate) next
 * to the ConstraintLayout root that getRoot returns. It only stores what it receives, and the
 * caller finds the views in the inflated layout. Because the four TextViews share a type, the
 * argument order must match the fields.
 */
package com.m2c.studio.game;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of layout dialog_detail_setting, the saber screen's settings popup.
 */
public final class DialogDetailSettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout llRoot;
    public final TextView tvFlash;
    public final TextView tvShake;
    public final TextView tvSound;
    public final TextView tvVibrate;

    public DialogDetailSettingBinding(ConstraintLayout rootView, LinearLayout llRoot, TextView tvFlash,
                                      TextView tvShake, TextView tvSound, TextView tvVibrate) {
        this.rootView = rootView;
        this.llRoot = llRoot;
        this.tvFlash = tvFlash;
        this.tvShake = tvShake;
        this.tvSound = tvSound;
        this.tvVibrate = tvVibrate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
