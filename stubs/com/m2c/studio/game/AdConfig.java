// Plain stand-in for the app's ad configuration of the outside ad SDK (ads are an outside
// service): only the member the app uses. The unit id is a placeholder; no ad is ever requested.
package com.m2c.studio.game;

/**
 * Ad unit ids handed to {@link AdHelper}.
 */
public final class AdConfig {

    /** The banner unit id; a placeholder, since the stand-in requests no ad. */
    public static final String bannerAdUnitId = "stand-in-banner-unit";

    private AdConfig() {
    }
}
