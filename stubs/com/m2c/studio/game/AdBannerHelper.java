// Plain stand-in for the app's banner/interstitial ad helper of the outside ad SDK (ads are an
// outside service): only the members the app uses. It shows nothing; its handler only takes and
// logs the messages sent to it.
package com.m2c.studio.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Banner and interstitial ads of one screen, following that screen's life.
 */
public class AdBannerHelper {

    private static final String TAG = "AdBannerHelper";

    /** Banner unit id; set by the screen before the helper is created. */
    public static String BANNER_ID;
    /** Interstitial unit id; set by the screen before the helper is created. */
    public static String INTERSTITIAL_ID;

    /** The helper of the screen that created one last; cleared by {@link #release()}. */
    private static AdBannerHelper current;

    private final Activity activity;
    private final Handler handler;

    public AdBannerHelper(Activity activity) {
        this.activity = activity;
        // Messages from the screen (e.g. 1 on Back) arrive on the main thread; the stand-in has
        // no ad to show for them, so it logs what it took.
        this.handler = new Handler(Looper.getMainLooper(), msg -> {
            Log.d(TAG, "stand-in: message " + msg.what + " from "
                    + AdBannerHelper.this.activity.getClass().getSimpleName() + ", no ad shown");
            return true;
        });
        current = this;
        Log.d(TAG, "stand-in: banner " + BANNER_ID + ", interstitial " + INTERSTITIAL_ID);
    }

    public void resume() {
        Log.d(TAG, "stand-in: resumed");
    }

    public void pause() {
        Log.d(TAG, "stand-in: paused");
    }

    /** Drops the messages still waiting for this helper. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Forgets the last helper created. */
    public static void release() {
        current = null;
    }

    public Handler getHandler() {
        return handler;
    }
}
