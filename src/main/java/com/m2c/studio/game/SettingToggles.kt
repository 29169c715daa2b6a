/*
 * The four toggles share flip, which reads a boolean preference, inverts it, writes it back
 * asynchronously with apply and returns the value it wrote.
 */
package com.m2c.studio.game

import android.app.Activity
import android.content.Context

/*
 * The saber screen's settings (popup dialog_detail_setting): each toggle flips its setting in the
 * app's preferences (default on, as SoundManager.isSoundOn and the others read it) and returns the new
 * state.
 */

private fun flip(context: Context, key: String): Boolean {
    // An unset key reads as true, so the first flip of a key stores false and returns false.
    val on = !getBoolean(context, key, true)
    getEditor(context).putBoolean(key, on).apply()
    return on
}

/** Sound; turning it off also silences what is playing, the lit saber's hum included. */
class SoundToggle(private val activity: Activity) {
    /**
     * The stop runs only when sound is turned off; turning sound on starts nothing.
     */
    fun toggle(): Boolean = flip(activity, SoundManager.KEY_SOUND).also { if (!it) SoundManager.stop() }
}

/** Swing sounds on shakes. */
object ShakeToggle {
    fun toggle(): Boolean = flip(SaberApp.getContext(), SoundManager.KEY_SHAKE)
}

/** Vibration on shakes. */
object VibrateToggle {
    fun toggle(): Boolean = flip(SaberApp.getContext(), SoundManager.KEY_VIBRATE)
}

/** Flash, stored under "flash". */
class FlashToggle(private val activity: Activity) {
    fun toggle(): Boolean = flip(activity, SoundManager.KEY_FLASH)
}
