/*
 * Lets code hold any layout binding and reach its root view through getRoot.
 */
package com.m2c.studio.game;

import android.view.View;

/**
 * A screen's or view's bound layout: each binding holds the views its layout declares, and the root
 * is what the screen shows.
 */
public interface ViewBinding {
    View getRoot();
}
