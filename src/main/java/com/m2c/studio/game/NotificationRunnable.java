/*
 * Captures a foreground service, a notification id and a notification so that the call on the
 * service's f can run later, on whatever thread executes this runnable.
 */
package com.m2c.studio.game;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public class NotificationRunnable implements Runnable {
    public final SystemForegroundService service;

    public final int id;

    public final Notification notification;

    public NotificationRunnable(SystemForegroundService service, int id, Notification notification) {
        this.service = service;
        this.id = id;
        this.notification = notification;
    }

    @Override
    public void run() {
        service.f.notify(id, notification);
    }
}
