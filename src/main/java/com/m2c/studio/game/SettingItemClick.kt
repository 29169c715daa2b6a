/*
 * Routes taps on the four rows of the saber settings popup to their toggles. The state each toggle
 * returns becomes the tapped row's activated flag.
 */
package com.m2c.studio.game

import android.view.View
import android.widget.PopupWindow

/**
 * A tap on a row of the saber settings popup: flips that row's setting, shows the new state as the
 * row's activated state, and closes the popup.
 */
class SettingItemClick(
    private val binding: DialogDetailSettingBinding,
    private val sound: SoundToggle,
    private val shake: ShakeToggle,
    private val vibrate: VibrateToggle,
    private val flash: FlashToggle,
    private val popup: PopupWindow
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A view that is not one of the four rows returns early, so its state stays unchanged and
        // the popup stays open.
        v.isActivated = when (v) {
            binding.tvSound -> sound.toggle()
            binding.tvShake -> shake.toggle()
            binding.tvVibrate -> vibrate.toggle()
            binding.tvFlash -> flash.toggle()
            else -> return
        }
        popup.dismiss()
    }
}
