/*
 * Unloads every sound type except CLICK_EFFECT from the shared pool, resetting its id to -1.
 */
package com.m2c.studio.game

class ReleaseSoundsJob {

    fun release() {
        SoundManager.SoundType.all.apply {
            forEach{
                if (it != SoundManager.SoundType.CLICK_EFFECT) {
                    SoundManager.soundPool.value.unload(it.soundId)
                    it.soundId = -1
                }
            }

        }
    }

}
