/*
 * Singleton Supplier whose get() first reads ConfigKeys.all, which initializes ConfigKeys, then
 * returns zznv.zzar() unchanged.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zznv;

import java.util.List;

public final class ArrayFlagSupplier implements Supplier {
    public static final ArrayFlagSupplier instance = new ArrayFlagSupplier();

    @Override
    public final Object get() {
        List list = ConfigKeys.all;
        return zznv.zzar();
    }
}
