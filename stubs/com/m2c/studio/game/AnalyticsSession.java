// Plain stand-in for the outside analytics SDK's session calls (analytics is an outside service):
// only the members the app uses. Nothing is recorded or sent; each call is logged.
package com.m2c.studio.game;

import android.content.Context;
import android.util.Log;

/**
 * Marks a screen's session as started and ended for analytics.
 */
public final class AnalyticsSession {

    private static final String TAG = "AnalyticsSession";

    private AnalyticsSession() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "stand-in: session resumed in " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "stand-in: session paused in " + context.getClass().getSimpleName());
    }
}
