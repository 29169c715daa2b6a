/*
 * Declares a single cancel operation that takes no arguments.
 */
package com.m2c.studio.game;

public interface Cancellable {
    void cancel();
}
