// Plain stand-in for the app's wrapper around the outside ad SDK (ads are an outside service):
// only the member the app uses. It shows nothing: no ad is requested, loaded or placed.
package com.m2c.studio.game;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdSize;

/**
 * Banner ads for a screen.
 */
public final class AdHelper {

    private static final String TAG = "AdHelper";

    private AdHelper() {
    }

    /**
     * Would place a banner of the given size and unit at the bottom of the activity; the stand-in
     * only logs the request and shows no ad.
     */
    public static void showBanner(Activity activity, String adUnitId, AdSize adSize) {
        Log.d(TAG, "stand-in: no banner " + adSize + " for unit " + adUnitId + " on "
                + activity.getClass().getSimpleName());
    }
}
