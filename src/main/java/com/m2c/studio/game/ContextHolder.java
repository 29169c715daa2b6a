/*
 * Shares one context between threads and a listener set that tolerates concurrent iteration.
 */
package com.m2c.studio.game;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {
    public volatile Context context;

    public final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

}
