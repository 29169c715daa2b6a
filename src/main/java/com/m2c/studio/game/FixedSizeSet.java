package com.m2c.studio.game;

import java.util.AbstractSet;
import java.util.Set;

/**
 * A set whose size is computed by subclasses.
 */
public abstract class FixedSizeSet<E> extends AbstractSet<E> implements Set<E> {

    public abstract int computeSize();

    /**
     * Calls computeSize every time, so the size is never cached.
     */
    @Override
    public final int size() {
        return computeSize();
    }
}
