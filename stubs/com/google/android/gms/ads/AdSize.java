// Plain stand-in for the Google Mobile Ads SDK's AdSize (an outside service, not served by the
// registry): only the member the app uses. No ad is ever loaded or shown.
package com.google.android.gms.ads;

/**
 * The size of a banner ad slot, in dp.
 */
public final class AdSize {

    /** The standard 320 x 50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    /**
     * Private here, unlike the SDK, whose AdSize(int, int) constructor is public.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
