/*
 * Reads one configuration value for the current identity into a shared reference, then wakes the
 * thread waiting on that reference.
 */
package com.m2c.studio.game;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceSetter implements Runnable {
    public final AtomicReference result;

    public final EventService eventService;

    public ReferenceSetter(EventService eventService, AtomicReference result) {
        this.result = result;
        this.eventService = eventService;
    }

    @Override
    public final void run() {
        // Holding the reference's monitor is required for notify, and lets the waiter see the
        // value set before it wakes.
        synchronized (result) {
            try {
                ConfigReader config = eventService.host.config;
                String id = eventService.getIdentity().getId();
                // A null config throws here, leaving the reference unset while the waiter is still
                // woken.
                Objects.requireNonNull(config);
                result.set(config.getValue(id, ConfigHolder.REFERENCE_SETTING));
            } finally {
                // Wake the thread waiting for the result, also on failure
                result.notify();
            }
        }
    }
}
