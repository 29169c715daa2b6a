/*
 * Exposes a shared instance through a lazily initialised nested holder, plus a public static lock
 * object.
 */
package com.m2c.studio.game;

public class MutableState implements SharedStateApi {

    public static Object LOCK = new Object();

    public static class Holder {
        public static final MutableState INSTANCE = new MutableState();
    }

    public MutableState() {
    }
}
