/*
 * Singleton Supplier that reads ConfigKeys.all, which initializes ConfigKeys, then returns
 * zzon.zzb() unchanged.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zzon;

import java.util.List;

public final class ListFlagSupplier implements Supplier {
    public static final ListFlagSupplier instance = new ListFlagSupplier();

    @Override
    public final Object get() {
        List list = ConfigKeys.all;
        return zzon.zzb();
    }
}
