// Plain stand-in for the outside SDKs' start-up call (ads/analytics/push are outside services):
// only the member the app uses. No SDK is started; the call is logged.
package com.m2c.studio.game;

import android.content.Context;
import android.util.Log;

/**
 * Starts the outside SDKs once for the application.
 */
public final class AppInitializer {

    private static final String TAG = "AppInitializer";

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        Log.d(TAG, "stand-in: no SDK started for " + context.getApplicationContext().getPackageName());
    }
}
