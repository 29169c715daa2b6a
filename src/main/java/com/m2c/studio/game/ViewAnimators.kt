/*
 * Builds ValueAnimators that drive one view property from their update listener. All of them go
 * through the shared animate helper, which sets the duration, applies each float and adds the
 * optional listener.
 */
package com.m2c.studio.game

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/*
 * Animators for the saber's light layers and the screen's hints (Java: ViewAnimatorsKt). Each is
 * returned unstarted, for callers to start or to put into an AnimatorSet; listener, when given, is
 * added to it.
 */

/**
 * Slides the view, made fully opaque, from distance pixels below its place up into it; reverse
 * slides it from its place down by distance.
 */
fun View.translateY(
    duration: Long,
    distance: Int,
    reverse: Boolean = false,
    listener: Animator.AnimatorListener? = null
): ValueAnimator {
    // With distance 200, the forward run goes from 200 to 0 and the reverse run from 0 to 200,
    // since the end value is distance - from.
    val from = if (reverse) 0f else distance.toFloat()
    val animator = animate(ValueAnimator.ofFloat(from, distance - from), duration, listener) { translationY = it }
    // Setting alpha and the start offset when the animation starts, not when it is built, leaves
    // the view unmoved while the animator waits in a set or on a delay.
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            alpha = 1f
            translationY = from
        }
    })
    return animator
}

/** Fades the view out from its alpha to 0, or in to 1 when fadeIn. */
fun View.fade(
    duration: Long,
    fadeIn: Boolean = false,
    listener: Animator.AnimatorListener? = null
): ValueAnimator = animate(ValueAnimator.ofFloat(alpha, if (fadeIn) 1f else 0f), duration, listener) { alpha = it }

/** Animates the view's alpha through the given values. */
fun View.animateAlpha(
    duration: Long,
    values: FloatArray,
    listener: Animator.AnimatorListener? = null
): ValueAnimator = animate(ValueAnimator.ofFloat(*values), duration, listener) { alpha = it }

/** Scales the view through the given values; callers set its repeat mode and count. */
fun View.buildPulseAnimator(duration: Long, values: FloatArray): ValueAnimator =
    animate(ValueAnimator.ofFloat(*values), duration, null) {
        // Both axes take the same value, so the view keeps its aspect ratio while it pulses.
        scaleX = it
        scaleY = it
    }

private fun animate(
    animator: ValueAnimator,
    duration: Long,
    listener: Animator.AnimatorListener?,
    apply: (Float) -> Unit
): ValueAnimator {
    animator.duration = duration
    // The cast holds because every animator passed here is built with ofFloat.
    animator.addUpdateListener { apply(it.animatedValue as Float) }
    if (listener != null) {
        animator.addListener(listener)
    }
    return animator
}
