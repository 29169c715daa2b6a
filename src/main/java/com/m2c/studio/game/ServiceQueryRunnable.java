/*
 * Carries a query's name, origin and enabled flag, plus a callback, from the measurement service
 * onto a worker. When run, it builds a QueryTask with the database's app info and submits it to
 * the EventDatabase.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zzdi;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceQueryRunnable implements Runnable {
  public final String origin;
  public final String name;
  public final boolean enabled;
  public final zzdi callback;
  public final AppMeasurementDynamiteService service;

  public ServiceQueryRunnable(AppMeasurementDynamiteService service, zzdi callback, String name, String origin, boolean enabled) {
    this.callback = callback;
    this.name = name;
    this.origin = origin;
    this.enabled = enabled;
    this.service = service;
  }

  @Override
  public final void run() {
    EventDatabase database = this.service.a.getEventDatabase();
    database.verifyThread();
    database.verifyInitialized();
    // Submission follows both verify calls, so the task never runs if either of them throws.
    database.runTask(new QueryTask(database, name, origin, database.getAppInfo(false), enabled, callback));
  }
}
