/*
 * Runs the sound release in a child coroutine scope until it finishes.
 */
package com.m2c.studio.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class UnloadSaberSoundAction {
    suspend fun CoroutineScope.unloadSaberSound() = coroutineScope { ReleaseSoundsJob().release() }
}
