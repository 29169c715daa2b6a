/*
 * Defers a callback-only request. When run, it takes the measurement service's EventDatabase and
 * checks its thread and initialisation. It then submits a CallbackTask that pairs the app info
 * with the callback.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zzdi;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceRunnable implements Runnable {
  public final zzdi callback;
  public final AppMeasurementDynamiteService service;

  public ServiceRunnable(AppMeasurementDynamiteService service, zzdi  callback) {
    this.callback = callback;
    this.service = service;
  }

  @Override
  public final void run() {
    EventDatabase database = this.service.a.getEventDatabase();
    database.verifyThread();
    database.verifyInitialized();
    database.runTask(new CallbackTask(database, database.getAppInfo(false), callback));
  }
}
