/*
 * Adapts the map result of a multiple-permission request to PermissionAction. This path always
 * passes false as onResult's second argument, whose meaning PermissionAction decides.
 */
package com.m2c.studio.game;

import androidx.activity.result.ActivityResultCallback;

import com.m2c.studio.game.base.PermissionAction;

import java.util.Map;

/**
 * Hands the answer to a permission request (each permission mapped to whether it was granted) to
 * PermissionAction.onResult.
 */
public final class MultiplePermissionsCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final PermissionAction action;

    public MultiplePermissionsCallback(PermissionAction action) {
        this.action = action;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        action.onResult(result, false);
    }
}
