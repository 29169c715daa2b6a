/*
 * Singleton Supplier that reads ConfigKeys.all, then returns zznv.zzaj() cast to int and boxed as
 * an Integer.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zznv;

import java.util.List;

public final class IntFlagSupplier implements Supplier {
    public static final IntFlagSupplier instance = new IntFlagSupplier();

    @Override
    public final Object get() {
        List list = ConfigKeys.all;
        return Integer.valueOf((int) zznv.zzaj());
    }
}
