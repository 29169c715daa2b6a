package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zzqv;

import java.util.List;

/**
 * Shared stateless instance; each get() initializes ConfigHolder, then returns zzqv.zzd().
 */
public final class AltListValueSupplier implements ValueSupplier {
    public static final AltListValueSupplier INSTANCE = new AltListValueSupplier();

    @Override // com.m2c.studio.game.ValueSupplier
    public final Object get() {
        // Touches ConfigHolder so that its static state is initialized first
        List list = ConfigHolder.KEYS;
        return zzqv.zzd();
    }
}
