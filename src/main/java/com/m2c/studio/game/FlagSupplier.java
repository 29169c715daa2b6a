/*
 * Singleton Supplier that reads ConfigKeys.all, which initializes ConfigKeys, then returns
 * zzoh.zzb() unchanged.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zzoh;

import java.util.List;

public final class FlagSupplier implements Supplier {
    public static final FlagSupplier instance = new FlagSupplier();

    @Override
    public final Object get() {
        List list = ConfigKeys.all;
        return zzoh.zzb();
    }
}
