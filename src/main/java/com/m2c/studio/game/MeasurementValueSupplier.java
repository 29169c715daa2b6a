/*
 * Singleton supplier that reads ConfigHolder.entries so that class is initialized, then returns
 * zzpm.zzc() unchanged as an Object.
 */
package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zzpm;

import java.util.List;

public final class MeasurementValueSupplier implements ValueSupplier {
    public static final MeasurementValueSupplier INSTANCE = new MeasurementValueSupplier();

    @Override
    public final Object provide() {
        // Reading the field makes sure ConfigHolder is initialized.
        List list = ConfigHolder.entries;
        return zzpm.zzc();
    }
}
