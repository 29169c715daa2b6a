/*
 * An animation listener whose end callback only rejects a null animator; hide attaches it, so
 * nothing follows the end of the off animation.
 */
package com.m2c.studio.game.ui.view;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.m2c.studio.game.AnimationEndListener;
import kotlin.jvm.internal.Intrinsics;

public final class SaberEndAdapter extends AnimationEndListener {
    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
