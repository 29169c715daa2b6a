/*
 * IntentService runs onHandleIntent on a worker thread, one intent at a time, and stops itself
 * when none remain, so the logging never runs on the main thread.
 */
package com.m2c.studio.game;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

/**
 * The service the push agent hands each push message to (TestMainDele registers it with
 * PushAgent.setPushIntentServiceClass). The message arrives as the intent's "body" extra; the app
 * has nothing to do with it beyond logging it.
 */
public class PushMessageService extends IntentService {

    private static final String TAG = "PushMessageService";
    static final String EXTRA_BODY = "body";

    public PushMessageService() {
        // This name is also given to that worker thread.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Log.i(TAG, "push message: " + intent.getStringExtra(EXTRA_BODY));
    }
}
