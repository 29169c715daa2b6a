/*
 * Looks up one key in the owner's service store, first making sure that service is initialized,
 * for running on an executor.
 */
package com.m2c.studio.game;

import java.util.concurrent.Callable;

public final class KeyLookupCallable implements Callable {
    public final String key;
    public final ServiceBinder owner;

    public KeyLookupCallable(ServiceBinder owner, String key) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        owner.service.ensureInitialized();
        return owner.service.getStore().lookup(key);
    }
}
