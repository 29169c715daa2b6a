/*
 * Gives pressed views a shrink effect by setting scaleX and scaleY on touch down and putting them
 * back to 1 on up or cancel.
 */
package com.m2c.studio.game;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback: a view shrinks to the given scale while it is pressed and comes back when let
 * go. It does not consume the touch, so clicks still arrive.
 */
public final class ScaleOnTouchListener implements View.OnTouchListener {
    public final float scale;

    public ScaleOnTouchListener(float scale) {
        this.scale = scale;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With scale 0.9, a view 100 px wide draws 90 px wide around its pivot, which is
                // its centre by default.
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0F);
                view.setScaleY(1.0F);
                break;
            default:
                break;
        }
        // Returning false lets onTouchEvent run. The view must be clickable so that it consumes
        // the DOWN; otherwise UP never arrives and the view stays shrunk.
        return false;
    }
}
