/*
 * Robolectric tests build SettingAty and click its rows, checking the intent each row starts, a
 * rate dialog, finishing on back, and a 500 ms click throttle. JUnit makes a new instance per
 * test, so each test gets its own activity. click clears the throttle time, runs the main looper
 * and returns the next started intent or null, which consumes it.
 */
package com.m2c.studio.game

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import com.m2c.studio.game.ui.aty.SettingAty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingAtyTest {
    private val aty = Robolectric.buildActivity(SettingAty::class.java).setup().get()
    private val b = aty.binding as ActivitySettingBinding

    private fun click(view: View): Intent? {
        SoundManager.lastClickTime = 0
        view.performClick()
        shadowOf(getMainLooper()).idle()
        // Reading the next started activity removes it, so each click sees only its own intent.
        return shadowOf(aty).nextStartedActivity
    }

    @Test
    fun eachRowStartsItsIntent() {
        val share = click(b.tvShare)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val send = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The trailing space after the package name means the link is followed by more text.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=${aty.packageName} "))
        val mail = click(b.tvFeedback)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("Feedback Light Saber, version 1.0 :", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        val more = click(b.tvMore)!!
        assertEquals(Intent.ACTION_VIEW, more.action)
        assertTrue(more.dataString!!.startsWith("market://search?q="))
        val policy = click(b.tvPolicy)!!
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://studio.example/PrivacyPolicy.html", policy.dataString)
        // Rating opens a dialog rather than starting an activity.
        click(b.tvRate)
        assertTrue(ShadowDialog.getLatestDialog() is RateDialog)
    }

    @Test
    fun withNoAppForARowTheScreenStays() {
        // With activity checks on, an intent no activity resolves is not recorded, so every row
        // returns null.
        shadowOf(aty.application).checkActivities(true)
        for (row in listOf(b.tvShare, b.tvFeedback, b.tvMore, b.tvPolicy)) {
            assertNull(click(row))
        }
        assertFalse(aty.isFinishing)
    }

    @Test
    fun backFinishes() {
        click(b.ivBack)
        assertTrue(aty.isFinishing)
    }

    @Test
    fun aSecondClickWithin500msIsDropped() {
        click(b.tvMore)!!
        // No throttle reset and no clock movement, so this click falls inside the 500 ms window.
        b.tvMore.performClick()
        assertNull(shadowOf(aty).nextStartedActivity)
    }
}
