/*
 * Runs once: the callback first unregisters itself, so a later re-attach of the decor view does
 * not adapt the cutout again, and then hands the window and view to StatusBarUtil. Detaching needs
 * nothing.
 */
package com.m2c.studio.game;

import android.view.View;
import android.view.Window;

/**
 * Adapts the window to a display cutout once its decor view is attached, when the insets that
 * tell of the cutout are known.
 */
public final class DecorAttachListener implements View.OnAttachStateChangeListener {
    public final Window window;

    public DecorAttachListener(Window window) {
        this.window = window;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        StatusBarUtil.adaptDisplayCutout(window, view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
