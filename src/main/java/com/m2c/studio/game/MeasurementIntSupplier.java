/*
 * Singleton supplier that reads ConfigHolder.entries so that class is initialized, then returns
 * zznv.zzj() cast to int and boxed.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zznv;

import java.util.List;

public final class MeasurementIntSupplier implements ValueSupplier {
    public static final MeasurementIntSupplier INSTANCE = new MeasurementIntSupplier();

    @Override
    public final Object provide() {
        // Reading the field makes sure ConfigHolder is initialized.
        List list = ConfigHolder.entries;
        return (int) zznv.zzj();
    }
}
