/*
 * Holds one lazily built SoundPool and an enum of sounds, each tracking its loaded sample id and
 * its current stream id. playSound loads on demand, and when the sample is not ready it lets
 * SoundLoadListener start it once loading ends; stop and release clear stream ids. Settings are
 * read from preferences with true as the default, and vibrate and setClick add feedback.
 */
package com.m2c.studio.game

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import com.laser.simulated.prank.virtual.R
import kotlinx.coroutines.CoroutineScope

/**
 * The app's sounds (one SoundPool), its sound, shake and vibrate settings, vibration, the click
 * helper and a scope for work that outlives a screen.
 */
object SoundManager {
    /** Preference keys of the saber settings popup, in the app's preferences file. */
    const val KEY_SOUND = "sound"
    const val KEY_SHAKE = "shake"
    const val KEY_VIBRATE = "vibrate"
    const val KEY_FLASH = "flash"
    /**
     * Length of each vibrate() pulse, in milliseconds.
     */
    const val VIBRATE_MILLIS = 100L

    /** When the last click reached ClickThrottleListener. */
    @JvmField
    var lastClickTime = 0L

    /**
     * Built on first use with eight streams, one per SoundType, so every sound can play at the
     * same time.
     */
    @JvmField
    val soundPool: Lazy<SoundPool> = lazy {
        SoundPool.Builder()
            .setMaxStreams(SoundType.all.size)
            .setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
            )
            .build()
    }

    val scope: CoroutineScope = createScope()

    /**
     * Each constant keeps its ids as mutable enum state, shared by the whole process.
     */
    enum class SoundType(val res: Int) {
        CLICK_EFFECT(R.raw.click),
        START(R.raw.start),
        CLOSE(R.raw.close),
        BACKGROUND(R.raw.bg),
        SWING1(R.raw.swing1),
        SWING2(R.raw.swing2),
        SWING3(R.raw.swing3),
        SWING4(R.raw.swing4);

        /** The pool's id for the loaded sound; zero or below while it is not loaded. */
        @JvmField
        var soundId = -1

        /** The stream last played; zero when none plays. */
        @JvmField
        var streamId = 0

        // soundId is set at once, but the sample can only play after the pool finishes loading it.
        fun load() {
            soundId = soundPool.value.load(SaberApp.instance, res, 1)
        }

        /**
         * Plays the sound, loading it first when needed; loop -1 repeats it until stopped. A sound
         * plays one stream at a time, so playing it again stops the stream before.
         */
        fun play(loop: Int = 0) {
            if (soundId <= 0) {
                load()
            }
            // Playing a sound again stops its earlier stream first; for example, a second SWING1
            // cuts off the first.
            stopStream()
            streamId = soundPool.value.play(soundId, 1.0f, 1.0f, 1, loop, 1.0f)
        }

        fun stopStream() {
            if (streamId != 0) {
                soundPool.value.stop(streamId)
                streamId = 0
            }
        }

        companion object {
            val all: List<SoundType>
                get() = entries
        }
    }

    /**
     * Plays the sound now, or once it has loaded (SoundLoadListener), and then calls onPlayed.
     */
    fun playSound(sound: SoundType, loop: Int = 0, onPlayed: (() -> Unit)? = null) {
        val pool = soundPool.value
        // The pool has a single load listener, so each call replaces the previous one, and a later
        // load starts only this call's sound.
        pool.setOnLoadCompleteListener(SoundLoadListener(onPlayed, sound, loop))
        if (sound.soundId <= 0) {
            sound.load()
        }
        sound.stopStream()
        // SoundPool.play returns 0 while the sample is still loading, and that 0 leaves the
        // onPlayed call to SoundLoadListener.
        sound.streamId = pool.play(sound.soundId, 1.0f, 1.0f, 1, loop, 1.0f)
        if (sound.streamId != 0) {
            onPlayed?.invoke()
        }
    }

    /**
     * Reads the recorded stream ids, not the pool, so it reflects only what stopStream has
     * cleared.
     */
    fun isPlaying(): Boolean = SoundType.all.any { it.streamId != 0 }

    /** Stops every stream. */
    fun stop() {
        SoundType.all.forEach { it.stopStream() }
    }

    /** Lets go of the looping background hum. */
    fun release() {
        SoundType.BACKGROUND.stopStream()
    }

    /** Loads every sound that is not loaded yet. */
    fun init(context: Context) {
        // Sounds that are already loaded are skipped, so repeated init calls load each sample only
        // once.
        SoundType.all.forEach {
            if (it.soundId <= 0) {
                it.soundId = soundPool.value.load(context, it.res, 1)
            }
        }
    }

    fun isSoundOn(): Boolean = getBoolean(SaberApp.instance, KEY_SOUND, true)

    fun isShakeOn(): Boolean = getBoolean(SaberApp.instance, KEY_SHAKE, true)

    fun isVibrateOn(): Boolean = getBoolean(SaberApp.instance, KEY_VIBRATE, true)

    fun vibrate() {
        // Returns quietly when no Vibrator service is available.
        val vibrator = SaberApp.instance.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        // Android 8 and later use VibrationEffect; older versions take the plain duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VIBRATE_MILLIS)
        }
    }

    /** Clicks play the click sound, and a click within 500 ms of the last one is dropped. */
    fun setClick(view: View, listener: View.OnClickListener?) {
        view.setOnClickListener(ClickThrottleListener(listener))
    }
}
