/*
 * Logs any uncaught exception under the given tag through the owner's error logger; synchronized
 * so crashes on several threads log one at a time.
 */
package com.m2c.studio.game;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final LoggingHost owner;

    public final String tag;

    public CrashReportingHandler(LoggingHost owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
        owner.getLogger().error.log(tag, throwable);
    }
}
