/*
 * AutoValue value type carrying name, label, path, timestamp and description. When the class
 * loads, it maps DefaultAdapter to this type and to SecondaryCustomType in the object adapters of
 * a new AdapterRegistry.
 */
package com.m2c.studio.game;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class CustomTypeValue {

    public abstract String name();

    public abstract String label();

    public abstract String path();

    public abstract long timestamp();

    public abstract String description();

    public static final int DEFAULT_VERSION = 0;

    static {
        AdapterRegistry registry = new AdapterRegistry();
        DefaultAdapter adapter = DefaultAdapter.INSTANCE;
        registry.objectAdapters.put(CustomTypeValue.class, adapter);
        // Each type is put into objectAdapters and removed from valueAdapters of this registry.
        registry.valueAdapters.remove(CustomTypeValue.class);
        registry.objectAdapters.put(SecondaryCustomType.class, adapter);
        registry.valueAdapters.remove(SecondaryCustomType.class);
    }
}
