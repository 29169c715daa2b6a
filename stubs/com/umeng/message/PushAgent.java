// Plain stand-in for the Umeng push SDK's PushAgent (push is an outside service, not served by
// the registry): only the members the app uses. It connects to no push server and delivers no
// message; it keeps what the app set.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.util.Log;

/**
 * The application's one push agent.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private boolean enabled;
    private Class<? extends Service> pushIntentServiceClass;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    /** Turns push on for this device. */
    public void enable() {
        // Only sets a flag here; the Umeng SDK's enable() also starts the device's registration
        // with its push server.
        enabled = true;
    }

    /** The service that push messages would be handed to. */
    public void setPushIntentServiceClass(Class<? extends Service> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    /** Marks an app start for the push statistics; the stand-in only logs it. */
    public void onAppStart() {
        Log.d(TAG, "stand-in: app start in " + context.getPackageName() + ", enabled " + enabled
                + ", service " + pushIntentServiceClass);
    }
}
