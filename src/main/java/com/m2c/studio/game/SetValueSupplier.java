package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zzpy;

import java.util.List;

/**
 * Shared stateless instance; each get() initializes ConfigHolder, then returns zzpy.zze().
 */
public final class SetValueSupplier implements ValueSupplier {
    public static final SetValueSupplier INSTANCE = new SetValueSupplier();

    @Override // com.m2c.studio.game.ValueSupplier
    public final Object get() {
        // Touches ConfigHolder so that its static state is initialized first
        List list = ConfigHolder.KEYS;
        return zzpy.zze();
    }
}
