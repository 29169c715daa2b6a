/*
 * Handles the return from the app's settings page by checking again each permission in
 * PermissionAction.permissions and reporting the resulting map to onResult.
 */
package com.m2c.studio.game;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import com.m2c.studio.game.base.PermissionAction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Back from the app's settings page: hands the permissions' current state to
 * PermissionAction.onResult, marked as explained so that settings is not opened again.
 */
public final class SettingsResultCallback implements ActivityResultCallback<ActivityResult> {
    public final PermissionAction action;

    public SettingsResultCallback(PermissionAction action) {
        this.action = action;
    }

    /**
     * The ActivityResult carries nothing about grants, so its result code is ignored and live
     * checkSelfPermission results are used instead.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        // LinkedHashMap keeps the entries in the order of action.permissions.
        Map<String, Boolean> granted = new LinkedHashMap<>();
        for (String permission : action.permissions) {
            granted.put(permission, ContextCompat.checkSelfPermission(action.context, permission)
                    == PackageManager.PERMISSION_GRANTED);
        }
        action.onResult(granted, true);
    }
}
