/*
 * Holds the dialog's LinearLayout root, RatingBar and submit Button; RateDialog builds it from its
 * own inflated view and sets getRoot's view as its content.
 */
package com.m2c.studio.game;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * The views of layout dialog_rate.
 */
public final class RateDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RatingBar ratingBar;
    public final Button btnSubmit;

    public RateDialogBinding(LinearLayout rootView, RatingBar ratingBar, Button btnSubmit) {
        this.rootView = rootView;
        this.ratingBar = ratingBar;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
