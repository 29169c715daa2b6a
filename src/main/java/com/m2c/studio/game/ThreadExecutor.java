/*
 * Runs each submitted task on its own newly created thread, with no pooling or queueing.
 */
package com.m2c.studio.game;

import java.util.concurrent.Executor;

public class ThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        new Thread(command).start();
    }
}
