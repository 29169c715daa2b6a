/*
 * Implementations supply both reactions; RateDialog holds one as a nullable listener.
 */
package com.m2c.studio.game;

/**
 * What the rate dialog reports when it is submitted (RateDialogClickListener): a rating above 4 is
 * high, any other low.
 */
public interface DialogListener {
    void onHighRating();

    void onLowRating();
}
