/*
 * Holds one static helper and cannot be instantiated. Example: interpolate(100, 20, 0.25f, 20) is
 * 80 × 0.25 + 20 = 40.
 */
package com.m2c.studio.game;

/**
 * Small arithmetic for ColorSeekBarVertical.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Linear interpolation: origin plus fraction t of the span from start to end. The palette calls
     * it with origin == start, giving the point at t of the way from start to end.
     */
    public static float interpolate(float end, float start, float t, float origin) {
        return (end - start) * t + origin;
    }
}
