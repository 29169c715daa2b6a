/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package com.m2c.studio.game;

public interface Callback {
    void call();
}
