/*
 * Wraps one WorkTask in a final field fixed at construction.
 */
package com.m2c.studio.game;

public final class WorkTaskHolder {
    public final WorkTask source;

    public WorkTaskHolder(WorkTask workTask) {
        this.source = workTask;
    }
}
