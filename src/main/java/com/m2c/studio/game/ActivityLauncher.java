/*
 * Lets code that holds only an activity reference, such as AdapterBinder, start a screen;
 * AdapterBinder passes null for both callback and options.
 */
package com.m2c.studio.game;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityOptionsCompat;

/**
 * Starts a screen and hands its result to the callback.
 */
public interface ActivityLauncher {
    void launchForResult(Intent intent, ActivityResultCallback<ActivityResult> callback, ActivityOptionsCompat options);
}
