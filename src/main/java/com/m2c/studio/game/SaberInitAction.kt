/*
 * Runs when the view's queue reaches the post, after SaberView's construction. Only alpha changes,
 * so the seven layers keep their layout and visibility.
 */
package com.m2c.studio.game

import com.m2c.studio.game.ui.view.SaberView

/**
 * Posted by SaberView once built: the saber starts dark, every light layer transparent, until
 * show() slides them in.
 */
class SaberInitAction(private val saberView: SaberView) : Runnable {
    override fun run() {
        val binding = saberView.binding
        listOf(
            binding.ivSaberLightFore, binding.ivSaberLightMid, binding.ivSaberLightBack,
            binding.ivHandleLightFore, binding.ivHandleLightMid, binding.ivHandleLightBackEnd, binding.ivHandleLightBackStart
        ).forEach { it.alpha = 0f }
    }
}
