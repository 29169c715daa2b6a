// Plain stand-in for the Umeng push SDK's UmengRegistrar (push is an outside service, not served
// by the registry): only the member the app uses. With no push server the device never registers.
package com.umeng.message;

import android.content.Context;

/**
 * The device's push registration.
 */
public final class UmengRegistrar {

    private UmengRegistrar() {
    }

    /** The device token; empty, as the SDK gives it before registration, since none takes place. */
    public static String getRegistrationId(Context context) {
        return "";
    }
}
