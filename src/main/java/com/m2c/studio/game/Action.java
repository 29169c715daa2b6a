package com.m2c.studio.game;

/**
 * A single abstract method, so a lambda can implement it.
 */
public interface Action {

    /**
     * Perform the action.
     */
    void perform();
}
