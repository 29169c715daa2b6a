/*
 * Wraps an owner so that running it calls onCallback on the owner's target; the stored flag is not
 * read by run.
 */
package com.m2c.studio.game;

public final class CallbackRunnable implements Runnable {
    public final CallbackOwner owner;

    public final boolean flag;

    public CallbackRunnable(CallbackOwner owner, boolean flag) {
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.target.onCallback();
    }
}
