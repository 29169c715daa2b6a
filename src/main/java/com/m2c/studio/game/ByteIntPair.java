/*
 * Pairs one byte value with one int value in an immutable holder.
 */
package com.m2c.studio.game;

public final class ByteIntPair {
    public final byte byteValue;
    public final int intValue;

    public ByteIntPair(byte byteValue, int intValue) {
        this.byteValue = byteValue;
        this.intValue = intValue;
    }
}
