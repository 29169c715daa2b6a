/*
 * Holds the view and saber so that each finished animation can chain the next pulse; the looping
 * itself lives in SaberView.pulse.
 */
package com.m2c.studio.game

import android.animation.Animator
import com.m2c.studio.game.ui.view.SaberView

/** Ends one pulse of a lit saber and starts the next; SaberView.pulse stops once the light is off. */
class SaberAnimationListener(
    private val saberView: SaberView,
    private val saber: LightSaberEntity
) : AnimationEndListener() {
    override fun onAnimationEnd(animation: Animator) {
        SaberView.pulse(saberView, saber)
    }
}
