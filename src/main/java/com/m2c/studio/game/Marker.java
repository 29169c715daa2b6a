package com.m2c.studio.game;

/**
 * A marker interface.
 */
public interface Marker {
}
