/*
 * Plays a click sound and forwards the click, but drops clicks that arrive too soon after the
 * previous one, sharing the last click time through SoundManager.
 */
package com.m2c.studio.game;

import android.media.SoundPool;
import android.view.View;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ClickThrottleListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks less than 500 ms apart are dropped.
        boolean throttled = currentTimeMillis - SoundManager.lastClickTime < 500;
        // The time is stored even for a dropped click, so taps at 0, 400 and 800 ms drop both
        // later taps, as each is 400 ms after the one before.
        SoundManager.lastClickTime = currentTimeMillis;
        if (throttled) {
            return;
        }
        SoundManager.SoundType soundType = SoundManager.SoundType.CLICK_EFFECT;
        Intrinsics.checkNotNullParameter(soundType, "sound");
        Lazy<SoundPool> lazy = SoundManager.soundPool;
        lazy.getValue().setOnLoadCompleteListener(new SoundLoadListener(null, soundType, 0));
        SoundPool soundPool = lazy.getValue();
        // A sound with no positive id is loaded before play is called.
        if (soundType.soundId <= 0) {
            soundType.load();
        }
        soundType.streamId = soundPool.play(soundType.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        // A null delegate still gets the sound.
        if (delegate != null) {
            delegate.onClick(view);
        }
    }

    public ClickThrottleListener(View.OnClickListener onClickListener) {
        this.delegate = onClickListener;
    }
}
