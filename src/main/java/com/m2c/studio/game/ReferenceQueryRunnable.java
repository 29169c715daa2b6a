/*
 * Carries a query's name, origin and enabled flag, plus a caller-supplied AtomicReference, onto a
 * worker. When run, it wraps them in a ReferenceQueryTask together with app info and submits that
 * task to the owner's EventDatabase.
 */
package com.m2c.studio.game;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceQueryRunnable implements Runnable {
  public final String origin;
  public final String name;
  public final boolean enabled;
  public final AtomicReference reference;
  public final EventService owner;

  public ReferenceQueryRunnable(EventService owner, AtomicReference reference, String name, String origin, boolean enabled) {
    this.reference = reference;
    this.name = name;
    this.origin = origin;
    this.enabled = enabled;
    this.owner = owner;
  }

  @Override
  public final void run() {
    EventDatabase database = this.owner.service.getEventDatabase();
    // runTask is reached only if both verify calls return normally, so a failed check stops the
    // task from being submitted.
    database.verifyThread();
    database.verifyInitialized();
    database.runTask(new ReferenceQueryTask(database, reference, null, name, origin, database.getAppInfo(false), enabled));
  }
}
