package com.m2c.studio.game

import com.m2c.studio.game.ui.view.SaberView

/**
 * Posted by SaberView once built: the saber starts dark, every light layer transparent, until
 * show() slides them in.
 */
class SaberInitAction(private val saberView: SaberView) : Runnable {
    override fun run() {
        val b = saberView.binding
        listOf(
            b.ivSaberLightFore, b.ivSaberLightMid, b.ivSaberLightBack,
            b.ivHandleLightFore, b.ivHandleLightMid, b.ivHandleLightBackEnd, b.ivHandleLightBackStart
        ).forEach { it.alpha = 0f }
    }
}
