/*
 * Runs from a post because invalidateItemDecorations throws during a scroll or layout; once run,
 * it marks every item's offsets stale and requests a new layout.
 */
package com.m2c.studio.game;

import com.m2c.studio.game.ui.view.RecyclerViewPlus;

/**
 * Posted by RecyclerViewPlus after it adds its divider decoration: has the list measure the
 * decorations again once its first items are in place.
 */
public final class RecyclerViewPlusRunnable implements Runnable {
    public final RecyclerViewPlus recyclerView;

    public RecyclerViewPlusRunnable(RecyclerViewPlus recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        recyclerView.invalidateItemDecorations();
    }
}
