/*
 * Holds the AtyAction rather than a callback, so one registered result callback can serve many
 * launches.
 */
package com.m2c.studio.game;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.m2c.studio.game.base.AtyAction;

/**
 * Receives the result of a screen that an activity or fragment started through AtyAction and
 * hands it to the callback of the latest launch.
 */
public final class ComponentResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AtyAction action;

    public ComponentResultCallback(AtyAction action) {
        this.action = action;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Read when the result arrives, not when registered: the callback that the latest launch
        // stored gets the result, and with none stored the result is dropped.
        ActivityResultCallback<ActivityResult> callback = action.resultCallback;
        if (callback != null) {
            callback.onActivityResult(result);
        }
    }
}
