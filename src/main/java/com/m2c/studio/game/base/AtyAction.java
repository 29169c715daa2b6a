package com.m2c.studio.game.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;

import com.m2c.studio.game.ActivityLauncher;
import com.m2c.studio.game.ActivityOptionsCompat;
import com.m2c.studio.game.ActivityResultCallback;
import com.m2c.studio.game.ActivityResultLauncher;
import com.m2c.studio.game.AppActivity;
import com.m2c.studio.game.ComponentResultCallback;
import com.m2c.studio.game.ContextHolder;
import com.m2c.studio.game.ContextCompat;
import com.m2c.studio.game.FragmentHostCallback;
import com.m2c.studio.game.FragmentResultCallback;
import com.m2c.studio.game.Intrinsics;
import com.m2c.studio.game.Lifecycle;
import com.m2c.studio.game.LifecycleObserver;
import com.m2c.studio.game.OnLifecycleEvent;
import com.m2c.studio.game.StartActivityForResult;
import com.m2c.studio.game.StringUtils;

/**
 * Starts activities for a result through a launcher registered when the owner is created. The
 * callback given to each launch is kept in resultCallback, where the result callbacks can reach
 * it.
 */
public final class AtyAction implements LifecycleObserver, ActivityLauncher {
    public final ContextHolder lifecycleOwner;
    public ActivityResultLauncher<Intent> toActivityLauncher;
    public ActivityResultCallback<ActivityResult> resultCallback;

    /**
     * Registers itself as an observer during construction, so onCreateAndRegister runs when the
     * owner reaches ON_CREATE.
     */
    public AtyAction(ContextHolder lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        ((ComponentActivity) lifecycleOwner).d.a(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreateAndRegister() {
        ActivityResultLauncher activityResultLauncher;
        ContextHolder contextHolder = lifecycleOwner;
        if (contextHolder instanceof AppActivity) {
            activityResultLauncher = ((AppActivity) contextHolder).registerForActivityResult(
                    new StartActivityForResult(),
                    new ComponentResultCallback(this));
            Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
            Intrinsics.checkNotNullParameter(activityResultLauncher, "<set-?>");
            this.toActivityLauncher = activityResultLauncher;
        } else if (contextHolder instanceof Fragment) {
            activityResultLauncher = ((Fragment) contextHolder).registerForActivityResult(
                    new StartActivityForResult(),
                    new FragmentResultCallback(this));
            Intrinsics.checkNotNullExpressionValue(activityResultLauncher, "registerForActivityResult(...)");
            Intrinsics.checkNotNullParameter(activityResultLauncher, "<set-?>");
            this.toActivityLauncher = activityResultLauncher;
        }
    }

    @Override
    public void launchForResult(Intent intent, ActivityResultCallback<ActivityResult> callback, ActivityOptionsCompat options) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        // Each call replaces the stored callback, so only the most recent caller can receive a
        // result.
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
            // registered. It starts the intent without result delivery and only completes when
            // options is null.
            e.printStackTrace();
            // Fall back to a plain start without a result
            ContextHolder contextHolder = lifecycleOwner;
            if (contextHolder instanceof AppActivity) {
                AppActivity appActivity = (AppActivity) contextHolder;
                if (options != null) {
                    throw null;
                } else {
                    appActivity.startActivity(intent, (Bundle) null);
                }
            } else if (contextHolder instanceof Fragment) {
                Fragment fragment = (Fragment) contextHolder;
                if (options != null) {
                    throw null;
                } else {
                    // When fragment.x is null, the fallback throws IllegalStateException naming
                    // the fragment.
                    FragmentHostCallback fragmentHostCallback = fragment.x;
                    if (fragmentHostCallback != null) {
                        ContextCompat.startActivity(fragmentHostCallback.context, intent, (Bundle) null);
                    } else {
                        throw new IllegalStateException(StringUtils.concat("Fragment ", fragment, " not attached to Activity"));
                    }
                }
            }
        }
    }
}
