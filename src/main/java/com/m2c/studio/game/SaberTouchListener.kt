/*
 * Turns the detail screen's saber on and off by touch, working on the SaberView in the
 * SaberDetailAty binding and its mSaber.
 */
package com.m2c.studio.game

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.m2c.studio.game.ui.aty.SaberDetailAty

/**
 * The saber screen's touch on the saber: pressing a dark saber lights it, pressing a lit one puts it
 * out; SaberView.touching is true while a finger is down, so that a held blade stays lit when the
 * palette collapses.
 */
class SaberTouchListener(private val aty: SaberDetailAty) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val saberView = aty.binding.saberView
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                saberView.setTouching(true)
                if (saberView.lightOn) saberView.hide(aty.mSaber) else saberView.show(aty.mSaber)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> saberView.setTouching(false)
        }
        // Consuming ACTION_DOWN keeps the rest of the gesture coming here, so the matching UP or
        // CANCEL arrives and resets touching.
        return true
    }
}
