/*
 * Robolectric tests of the home screen: its saber list, the touch handling of RecyclerViewPlus,
 * the setting icon and the rate dialog rule. The helpers share the app's preferences file, clear
 * the click throttle before each click, and drain the main looper so that posted work and loaded
 * results land before the asserts.
 */
package com.m2c.studio.game

import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.laser.simulated.prank.virtual.R
import com.m2c.studio.game.ui.aty.HomeAty
import com.m2c.studio.game.ui.aty.SaberDetailAty
import com.m2c.studio.game.ui.aty.SettingAty
import com.m2c.studio.game.ui.view.RecyclerViewPlus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeAtyTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Written before each home() call so that the rate rule sees the values.
     */
    private val prefs = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)

    private fun idle() = shadowOf(getMainLooper()).idle()

    /** Opens Home and waits for its list (loaded on Dispatchers.IO). */
    private fun home(): HomeAty {
        // setup runs create, start and resume, so the screen is fully shown.
        val home = Robolectric.buildActivity(HomeAty::class.java).setup().get()
        val adapter = home.binding.rvLasers.adapter as SaberListAdapter
        // Waits for the background load for at most 200 rounds, which is about two seconds with
        // the 10 ms sleeps.
        for (i in 0 until 200) {
            idle()
            if (adapter.itemCount > 0) break
            Thread.sleep(10)
        }
        return home
    }

    private fun click(view: View) {
        // Zeroing the last click time keeps ClickThrottleListener from dropping clicks that come
        // close together within a test.
        SoundManager.lastClickTime = 0
        view.performClick()
        idle()
    }

    /** Opens Home after a lit saber with the rate dialog shown [count] times, the last [age] ms ago. */
    private fun rateShown(count: Int, age: Long): Boolean {
        // commit writes synchronously, so the values are in place before the screen reads them.
        prefs.edit().putBoolean("hasShowLightSaber", true).putInt("RateDialogShowCount", count)
            .putLong("RateDialogShowTime", System.currentTimeMillis() - age).commit()
        val before = ShadowDialog.getShownDialogs().size
        home()
        // Counting dialogs before and after separates a newly shown dialog from one left over from
        // an earlier call.
        return ShadowDialog.getShownDialogs().size > before && ShadowDialog.getLatestDialog() is RateDialog
    }

    @Test
    fun listShowsTheSabersAndATapOpensOne() {
        val home = home()
        val list = home.binding.rvLasers
        val adapter = list.adapter as SaberListAdapter
        assertEquals(16, adapter.itemCount)
        // Measuring and laying out by hand gives the list a layout pass, so view holders exist to
        // look up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val saber = adapter.currentList[1]
        val holder = list.findViewHolderForAdapterPosition(1) as SaberListAdapter.SaberHolder
        // The holder's image must come from the saber's previewRes, checked through the resource
        // id recorded on the shadow.
        assertEquals(saber.previewRes, shadowOf(holder.ivPreview.drawable).createdFromResId)
        click(holder.itemView)
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SaberDetailAty::class.java.name, started.component?.className)
        // The opened screen receives the tapped saber under the SABER_KEY extra.
        assertEquals(saber.uniqueId, (started.getSerializableExtra("SABER_KEY") as LightSaberEntity).uniqueId)
    }

    @Test
    fun listKeepsItsParentOffSidewaysMovesOnly() {
        val asked = mutableListOf<Boolean>()
        val parent = object : FrameLayout(app) {
            // Records each request instead of acting on it, so the test can see what the list
            // asked of its parent.
            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
                asked += disallow
            }
        }
        fun touch(list: RecyclerViewPlus, action: Int, x: Float, y: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        val list = RecyclerViewPlus(app, Robolectric.buildAttributeSet().build())
        list.layoutManager = LinearLayoutManager(app)
        parent.addView(list)
        touch(list, MotionEvent.ACTION_DOWN, 100f, 300f)
        // A 3 px downward move with no sideways part asks nothing of the parent.
        touch(list, MotionEvent.ACTION_MOVE, 100f, 303f)
        assertEquals(emptyList<Boolean>(), asked)
        // A 30 px sideways move against 3 px down makes the list claim the gesture.
        touch(list, MotionEvent.ACTION_MOVE, 130f, 303f)
        assertEquals(listOf(true), asked)

        // Without dividers or a layout manager a move is only passed on.
        val bare = RecyclerViewPlus(app, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.rvp_show_divider, "false").build())
        // No assertion follows; the bare list only has to take these events without failing.
        touch(bare, MotionEvent.ACTION_DOWN, 100f, 300f)
        touch(bare, MotionEvent.ACTION_MOVE, 130f, 303f)
    }

    @Test
    fun settingIconOpensSettings() {
        val home = home()
        click(home.binding.ivSetting)
        assertEquals(SettingAty::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun rateDialogFollowsTheShowRule() {
        val hour = 3_600_000L
        // A dialog that has never been shown is shown, and the count rises to 1.
        assertTrue(rateShown(0, 0))
        assertEquals(1, prefs.getInt("RateDialogShowCount", 0))
        // After one showing, it stays hidden 23 hours later and shows 25 hours later, so a full
        // day must pass.
        assertFalse(rateShown(1, SaberCore.ONE_DAY_MILLIS - hour))
        assertTrue(rateShown(1, SaberCore.ONE_DAY_MILLIS + hour))
        // After three showings it stays hidden, even ten days later.
        assertFalse(rateShown(3, 10 * SaberCore.ONE_DAY_MILLIS))
    }

    @Test
    fun onlyAHighRatingOpensTheStore() {
        fun submit(stars: Float): Intent? {
            assertTrue(rateShown(0, 0))
            val dialog = ShadowDialog.getLatestDialog() as RateDialog
            dialog.binding.ratingBar.rating = stars
            dialog.binding.btnSubmit.performClick()
            assertFalse(dialog.isShowing)
            return shadowOf(app).nextStartedActivity
        }
        // Four stars close the dialog without opening anything.
        assertNull(submit(4f))
        // Five stars open this package's details page through a market: URI.
        val store = submit(5f)!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=${app.packageName}", store.dataString)
        // Once sent to the store, the user is not asked again.
        assertFalse(rateShown(0, 0))
    }
}
