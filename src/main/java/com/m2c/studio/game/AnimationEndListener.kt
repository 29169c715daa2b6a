package com.m2c.studio.game

import android.animation.AnimatorListenerAdapter

/**
 * An Animator listener for callers that only care about the end: they override onAnimationEnd,
 * the other callbacks are AnimatorListenerAdapter's.
 */
abstract class AnimationEndListener : AnimatorListenerAdapter()
