/*
 * Requests several runtime permissions at once and, when some are refused, may send the user to
 * this app's system settings page. The constructor subscribes to the owner's lifecycle, and on
 * ON_CREATE two launchers are registered on the owner: one for the permission dialog and one for
 * the settings screen, each with a callback built around this instance. request stores the array
 * and opens the permission dialog. onResult checks each answered permission against the rationale
 * check before it decides whether to open settings.
 */
package com.m2c.studio.game.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.m2c.studio.game.MultiplePermissionsCallback;
import com.m2c.studio.game.SettingsResultCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class PermissionAction implements LifecycleObserver {
    public final LifecycleOwner lifecycleOwner;
    public ActivityResultLauncher<Intent> appSettingsLauncher;
    public ActivityResultLauncher<String[]> permissionsLauncher;
    public final Context context;
    /**
     * Starts as an empty array and then holds the last array passed to request.
     */
    public String[] permissions;

    public PermissionAction(Context context, LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        permissions = new String[0];
        // As in any lifecycle observer, ON_CREATE is replayed if the owner is already created, so
        // registration still happens.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * Opens settings only when all three hold: the caller is not showing its own explanation, at
     * least one value in result is false, and at least one entry, granted or not, has no rationale
     * to show. An empty map counts as all granted, so nothing opens.
     */
    public final void onResult(Map<String, Boolean> result, boolean isShowExplainPermission) {
        boolean allPermissionsGranted = !result.containsValue(false);
        boolean anyWithoutRationale = false;

        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            String permission = entry.getKey();
            new StringBuilder("result:value = ").append(result.get(permission)).toString();
            
            // An owner that is neither ComponentActivity nor Fragment returns at once without opening
            // settings.
            Activity activity = null;
            if (lifecycleOwner instanceof ComponentActivity) {
                activity = (Activity) lifecycleOwner;
            } else if (lifecycleOwner instanceof Fragment) {
                activity = ((Fragment) lifecycleOwner).requireActivity();
            } else {
                return;
            }

            // No rationale below API 23 or for the notification permission on older platforms
            boolean showRationale = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    ? false : ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            // Once one entry lacks a rationale the flag stays true, and later entries cannot reset
            // it.
            if (!anyWithoutRationale) {
                anyWithoutRationale = !showRationale;
            }
        }

        // Example: result {CAMERA=false} with no rationale for CAMERA and isShowExplainPermission
        // false gives allPermissionsGranted false and anyWithoutRationale true, so the settings
        // page opens. With isShowExplainPermission true, nothing opens.
        if (!isShowExplainPermission && !allPermissionsGranted && anyWithoutRationale) {
            // Null until ON_CREATE registration; in that case the check skips the launch.
            if (appSettingsLauncher != null) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI points the app-details screen at this app's own entry.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                appSettingsLauncher.launch(intent, null);
            }
        }
    }

    /**
     * Asks for the given permissions; the answer reaches onResult.
     */
    public final void request(String[] permissions) {
        // The launcher must already be registered, which means the owner's ON_CREATE has reached
        // this observer.
        this.permissions = permissions;
        permissionsLauncher.launch(permissions);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreateAndRegister() {
        MultiplePermissionsCallback multiplePermissionsCallback = new MultiplePermissionsCallback(this);
        SettingsResultCallback settingsResultCallback = new SettingsResultCallback(this);

        if (lifecycleOwner instanceof ComponentActivity) {
            permissionsLauncher = ((ComponentActivity) lifecycleOwner).registerForActivityResult(new RequestMultiplePermissions(), multiplePermissionsCallback);
            appSettingsLauncher = ((ComponentActivity) lifecycleOwner).registerForActivityResult(new StartActivityForResult(), settingsResultCallback);
        } else if (lifecycleOwner instanceof Fragment) {
            permissionsLauncher = ((Fragment) lifecycleOwner).registerForActivityResult(new RequestMultiplePermissions(), multiplePermissionsCallback);
            appSettingsLauncher = ((Fragment) lifecycleOwner).registerForActivityResult(new StartActivityForResult(), settingsResultCallback);
        }
    }
}
