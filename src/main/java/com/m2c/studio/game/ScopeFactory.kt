/*
 * Each call builds a fresh MainScope, so every caller owns its own scope and must cancel it.
 */
package com.m2c.studio.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** Gives a view its CoroutineScope: main-thread work, one failed job not cancelling the others. */
object ScopeFactory : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = MainScope()
}
