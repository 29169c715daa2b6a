package com.m2c.studio.game

class ReleaseSoundsJob {

    fun release() {
        AppScope.SoundType.all.apply {
            forEach{
                // CLICK_EFFECT stays loaded; other sounds get soundId -1, marking them unloaded.
                if (it != AppScope.SoundType.CLICK_EFFECT) {
                    AppScope.soundPool.value.unload(it.soundId)
                    it.soundId = -1
                }
            }

        }
    }

}
