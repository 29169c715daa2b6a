/*
 * Wraps activity-result launching for an owner that is either a ComponentActivity or a Fragment.
 * The constructor subscribes the object to the owner's lifecycle, and on ON_CREATE it registers a
 * StartActivityForResult launcher whose results go to a ComponentResultCallback built with this
 * instance. launchForResult stores the caller's callback in a shared field and launches through
 * that launcher. If launching throws, it falls back to a plain startActivity on the same owner, so
 * the intent still opens but no result comes back.
 */
package com.m2c.studio.game.base;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.m2c.studio.game.ActivityLauncher;
import com.m2c.studio.game.ComponentResultCallback;

import kotlin.jvm.internal.Intrinsics;

public final class AtyAction implements LifecycleObserver, ActivityLauncher {
    public final LifecycleOwner lifecycleOwner;
    /**
     * Null until onCreateAndRegister runs, and it stays null for owners that are neither
     * ComponentActivity nor Fragment.
     */
    public ActivityResultLauncher<Intent> toActivityLauncher;
    /**
     * Overwritten on every launchForResult call, so only the latest caller's callback is held.
     */
    public ActivityResultCallback<ActivityResult> resultCallback;

    public AtyAction(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        // Lifecycle replays the events up to the owner's current state to a new observer, so
        // onCreateAndRegister runs even if the owner is already created. The activity-result
        // library rejects registration once the owner is STARTED, so build this object before
        // then.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreateAndRegister() {
        ActivityResultLauncher<Intent> activityResultLauncher;
        // ComponentActivity is checked first and Fragment second; any other owner leaves the
        // launcher unset.
        if (lifecycleOwner instanceof ComponentActivity) {
            activityResultLauncher = ((ComponentActivity) lifecycleOwner).registerForActivityResult(
                    new StartActivityForResult(),
                    new ComponentResultCallback(this));
            Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
            Intrinsics.checkNotNullParameter(activityResultLauncher, "<set-?>");
            this.toActivityLauncher = activityResultLauncher;
        } else if (lifecycleOwner instanceof Fragment) {
            activityResultLauncher = ((Fragment) lifecycleOwner).registerForActivityResult(
                    new StartActivityForResult(),
                    new ComponentResultCallback(this));
            Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
            Intrinsics.checkNotNullParameter(activityResultLauncher, "<set-?>");
            this.toActivityLauncher = activityResultLauncher;
        }
    }

    @Override
    public void launchForResult(Intent intent, ActivityResultCallback<ActivityResult> callback, ActivityOptionsCompat options) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Stored even when the launch below ends in the fallback, where no result will arrive.
        resultCallback = callback;
        
        try {
            ActivityResultLauncher<Intent> activityResultLauncher = toActivityLauncher;
            if (activityResultLauncher != null) {
                activityResultLauncher.launch(intent, options);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mToActivity");
                throw null;
            }
        } catch (Exception e) {
            // The fallback covers any launch failure, including a launcher that was never
            // registered. It starts the intent, with its options, without result delivery.
            e.printStackTrace();
            // Fall back to a plain start without a result
            if (lifecycleOwner instanceof ComponentActivity) {
                ComponentActivity activity = (ComponentActivity) lifecycleOwner;
                if (options != null) {
                    // The options travel as a Bundle; without options a null bundle is passed.
                    activity.startActivity(intent, options.toBundle());
                } else {
                    activity.startActivity(intent, null);
                }
            } else if (lifecycleOwner instanceof Fragment) {
                Fragment fragment = (Fragment) lifecycleOwner;
                if (options != null) {
                    // Fragment.startActivity itself needs the fragment to be attached to a host,
                    // so this path can also throw.
                    fragment.startActivity(intent, options.toBundle());
                } else {
                    // When the fragment has no host, the fallback throws IllegalStateException
                    // naming the fragment.
                    Context hostContext = fragment.getContext();
                    if (hostContext != null) {
                        ContextCompat.startActivity(hostContext, intent, null);
                    } else {
                        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
                    }
                }
            }
        }
    }
}
