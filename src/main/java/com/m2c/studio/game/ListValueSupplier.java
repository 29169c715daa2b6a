package com.m2c.studio.game;

import com.google.android.gms.internal.measurement.zznw;

import java.util.List;

/**
 * Shared stateless instance; each get() initializes ConfigHolder, then returns zznw.zzb().
 */
public final class ListValueSupplier implements ValueSupplier {
    public static final ListValueSupplier INSTANCE = new ListValueSupplier();

    @Override // com.m2c.studio.game.ValueSupplier
    public final Object get() {
        // Touches ConfigHolder so that its static state is initialized first
        List list = ConfigHolder.KEYS;
        return zznw.zzb();
    }
}
