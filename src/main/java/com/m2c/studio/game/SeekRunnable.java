/*
 * Captures a controller and a timestamp when constructed, and seeks that controller to the
 * timestamp each time run is called.
 */
package com.m2c.studio.game;

public final class SeekRunnable implements Runnable {
    public final TimeController controller;
    public final long timestamp;

    public SeekRunnable(TimeController controller, long timestamp) {
        this.timestamp = timestamp;
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.seekTo(timestamp);
    }
}
