package com.m2c.studio.game;

import java.io.IOException;

/**
 * Represents a resource that can be loaded.
 */
public interface Loadable<T> {

    /** Cancel the load */
    void cancel();

    /**
     * Loads the resource.
     *
     * @return the loaded object
     * @throws IOException if the object could not be loaded.
     */
    T load() throws IOException;

    /**
     * Creates {@link Loadable} instances for a type.
     */
    interface Factory<T> {
        /**
         * Class of the objects this factory accepts in create.
         */
        Class<T> getType();

        /**
         * Returns a Loadable for the given object.
         */
        Loadable<T> create(T o);
    }
}
