/*
 * Finishes a playSound call whose play came before the sample had loaded, by playing the sample
 * once the pool reports that loading is done.
 */
package com.m2c.studio.game

import android.media.SoundPool

/**
 * Plays a sound once the pool has loaded it, when the play before the load could not start it,
 * then calls onPlayed.
 */
class SoundLoadListener(
    private val onPlayed: (() -> Unit)?,
    private val sound: SoundManager.SoundType,
    private val loop: Int
) : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        // Status 0 means the load succeeded. Loads of other samples are ignored, as is a sound
        // whose stream has already started.
        if (status != 0 || sampleId != sound.soundId || sound.streamId != 0) {
            return
        }
        sound.streamId = soundPool.play(sampleId, 1.0f, 1.0f, 1, loop, 1.0f)
        onPlayed?.invoke()
    }
}
