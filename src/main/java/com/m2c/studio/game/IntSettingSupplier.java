/*
 * Singleton Supplier that reads ConfigKeys.all to initialize ConfigKeys, then returns zznv.zzaa()
 * cast to int and boxed as an Integer.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zznv;

import java.util.List;

public final class IntSettingSupplier implements Supplier {
    public static final IntSettingSupplier instance = new IntSettingSupplier();

    @Override
    public final Object get() {
        List list = ConfigKeys.all;
        return Integer.valueOf((int) zznv.zzaa());
    }
}
