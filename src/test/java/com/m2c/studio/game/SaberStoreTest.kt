/*
 * Robolectric tests check that ConfigLoadTask fills Room with sixteen default sabers on its first
 * run and reads them back from the database later. They also check that SaberCore.updateSaberData
 * both stores an edit and swaps it into the cached list. forgetDatabase closes and drops the
 * database singleton before and after each test, so every test opens a fresh instance. The second
 * test calls it again in the middle, so its final read comes from storage and not from the cached
 * object.
 */
package com.m2c.studio.game

import android.graphics.Color
import com.laser.simulated.prank.virtual.R
import com.m2c.studio.game.data.database.SaberDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 2: the sixteen default sabers in Room, read back, and edits saved. */
@RunWith(RobolectricTestRunner::class)
class SaberStoreTest {

    /**
     * Running before and after keeps an open instance from one test out of the next.
     */
    @Before
    @After
    fun forgetDatabase() {
        SaberDatabase.instance?.close()
        SaberDatabase.instance = null
    }

    @Test
    fun firstLoadStoresTheDefaultsAndLaterLoadsReadTheDatabase() {
        val first = ConfigLoadTask()
        // Ids 0 to 15 appear in order.
        assertEquals((0..15).toList(), first.map { it.uniqueId })
        assertEquals(Color.parseColor("#0057FF"), first[0].color)
        assertEquals(Color.parseColor("#FF2E00"), first[7].color)
        assertEquals(Color.parseColor("#8F00FF"), first[13].color)
        // Only sabers 0, 5, 7, 10 and 14 show a handle light.
        assertEquals(listOf(0, 5, 7, 10, 14), first.filter { it.showHandleLight }.map { it.uniqueId })
        assertEquals(listOf(0.135f, 0.33f, 0.5f), listOf(first[7], first[14], first[10]).map { it.handleLightPosition })
        assertEquals(R.drawable.saber_preview_3, first[3].previewRes)
        assertEquals(R.drawable.saber_handle_3, first[3].handleRes)
        assertEquals(R.drawable.saber_bg_0, first[3].backgroundRes)

        // apply changes first[2] in place, and update writes that same object.
        val changed = first[2].apply { color = Color.WHITE }
        SaberCore.provideSaberDao(SaberCore.INSTANCE).update(changed)
        val second = ConfigLoadTask()
        assertEquals(16, second.size)
        assertEquals(Color.WHITE, second[2].color)
        // The loader returns the very list it caches on SaberCore.
        assertSame(second, SaberCore.INSTANCE.saberEntities)
    }

    @Test
    fun updateSaberDataSavesTheEditAndReplacesTheCachedEntry() = runBlocking {
        // A new entity copies every field of saber 4 except the colour, which becomes red.
        val edited = ConfigLoadTask()[4].let {
            LightSaberEntity(it.uniqueId, it.previewRes, it.handleRes, Color.RED, it.backgroundRes,
                it.showHandleLight, it.handleLightPosition)
        }
        SaberCore.INSTANCE.updateSaberData(edited)
        // The cache holds the edited object itself, not a copy.
        assertSame(edited, SaberCore.INSTANCE.saberEntities[4])

        // Dropping the instance makes the next DAO read open the database again.
        forgetDatabase()
        val stored = SaberCore.provideSaberDao(SaberCore.INSTANCE).all.single { it.uniqueId == 4 }
        assertEquals(Color.RED, stored.color)
    }
}
