/*
 * Reads a device identifier from an external service over a bound connection and blocks the caller
 * until it arrives or a timeout passes. getId makes a fresh latch, binds, then waits at most 500
 * ms; the connection callback fills oaid and releases the latch, and bind failure also releases
 * it. The service is unbound in every case, and the result is whatever oaid holds when the wait
 * ends.
 */
package com.m2c.studio.game;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CoolpadDeviceIdProvider implements DeviceIdSource {
    /**
     * Static, so the manager set by one instance's connection is seen by all instances.
     */
    public static DeviceIdManager deviceIdManager;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                int transactionCode = DeviceIdManager.Stub.TRANSACTION_CODE;
                DeviceIdManager manager;
                if (service == null) {
                    manager = null;
                } else {
                    IInterface localInterface = service.queryLocalInterface("com.coolpad.deviceidsupport.IDeviceIdManager");
                    // A manager in the same process is used directly; otherwise calls go through a
                    // proxy over the binder.
                    if (localInterface != null && localInterface instanceof DeviceIdManager) {
                        manager = (DeviceIdManager) localInterface;
                    } else {
                        manager = new DeviceIdManager.Stub.Proxy(service);
                    }
                }
                deviceIdManager = manager;
                // A null service leaves manager null, so this line throws NullPointerException,
                // which the catch absorbs and oaid keeps its old value.
                CoolpadDeviceIdProvider.this.oaid = manager.getOAID(CoolpadDeviceIdProvider.this.appContext.getPackageName());
            } catch (RemoteException | NullPointerException e) {
                String unused2 = e.getMessage();
            }
            // Reached after success and after a caught error, so the waiting caller is released
            // either way.
            CoolpadDeviceIdProvider.this.latch.countDown();
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName name) {
            deviceIdManager = null;
        }
    };
    public Context appContext;
    public CountDownLatch latch;
    /**
     * Starts as an empty string and is never reset by getId, so a timed-out call returns the value
     * from an earlier call or the empty string.
     */
    public String oaid = "";

    public final void bindService(Context context) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
            // If the bind returns false without throwing, getId waits the full 500 ms.
            context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable th) {
            String unused = th.getMessage();
            // A bind that throws releases the latch at once instead of leaving getId to wait out
            // the timeout.
            this.latch.countDown();
        }
    }

    public final void unbindService(Context context) {
        try {
            context.unbindService(this.connection);
        } catch (Throwable th) {
            String unused = th.getMessage();
        }
    }

    @Override // com.m2c.studio.game.DeviceIdSource
    public String getId(Context context) {
        this.appContext = context.getApplicationContext();
        // A new latch per call, so a count-down from an earlier call cannot release this wait.
        this.latch = new CountDownLatch(1);
        try {
            bindService(context);
            // The await result is not checked, so a timeout returns oaid just like a completed
            // callback.
            this.latch.await(500L, TimeUnit.MILLISECONDS);
            return this.oaid;
        } catch (InterruptedException e) {
            String unused = e.getMessage();
            // Interruption gives null, unlike a timeout which gives a string.
            return null;
        } finally {
            // Runs after either return, so each bind attempt is matched by an unbind attempt.
            unbindService(context);
        }
    }
}
