/*
 * Robolectric tests open SaberDetailAty with one of the sabers from ConfigLoadTask, passed under
 * "SABER_KEY". They check that touching the saber view lights and puts out the blade, that an
 * accelerometer shake swings and vibrates only while lit and switched on, and that palette,
 * background and settings choices reach the blade, the popups and the database. The shake
 * detector, the sound pool and the click throttle outlive each test, so setUp clears them, and
 * click resets the throttle before every press. Database writes may land after the click returns,
 * so stored polls the DAO until the wanted value shows or five seconds pass.
 */
package com.m2c.studio.game

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.PopupWindow
import com.laser.simulated.prank.virtual.R
import com.m2c.studio.game.ui.aty.SaberDetailAty
import com.m2c.studio.game.ui.view.GradientTextViewX
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/** The saber screen (jobs 5 to 8): light, shake, colour, background and settings. */
@RunWith(RobolectricTestRunner::class)
class SaberDetailAtyTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use reads the pool that SoundManager holds at that moment.
     */
    private val sounds get() = shadowOf(SoundManager.soundPool.value)
    private val swings = listOf(R.raw.swing1, R.raw.swing2, R.raw.swing3, R.raw.swing4)

    @Before
    fun setUp() {
        // Frames only as the test moves the clock: the screen's hint pulses forever.
        ShadowChoreographer.setPaused(true)
        // Process-wide state outlives each test's application: the detector and the click throttle.
        ShakeDetector.instance = null
        // A zero time means the first click in a test is never taken as a repeat.
        SoundManager.lastClickTime = 0
        // The pool outlives earlier tests, so their plays would otherwise count here.
        sounds.clearPlayed()
    }

    private fun open(index: Int) = controller(index).get()

    private fun controller(index: Int): ActivityController<SaberDetailAty> {
        // The index picks a saber from the loaded list of sixteen; the saber travels in the
        // intent.
        val intent = Intent(app, SaberDetailAty::class.java).putExtra("SABER_KEY", ConfigLoadTask()[index])
        // idle(100) runs six 16 ms frames (96 ms) so the first layout and posted work finish.
        return Robolectric.buildActivity(SaberDetailAty::class.java, intent).setup().also { idle(100) }
    }

    /** Moves the clock on frame by frame: a paused Choreographer draws one frame per step, and a
     *  pending traversal holds posted work back until its frame. */
    private fun idle(millis: Long = 16) = repeat((millis / 16).toInt()) {
        // millis / 16 frames by integer division: the default runs one, 400 runs 25, and anything
        // under 16 runs none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    private fun touch(view: View, action: Int, x: Float = 10f, y: Float = 10f) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    private fun click(view: View) {
        // Reset on every click so two clicks in a row within the throttle window both count.
        SoundManager.lastClickTime = 0
        view.performClick()
        idle()
    }

    /**
     * The most recent popup the application showed, which is how the background grid and settings
     * rows are reached.
     */
    private fun latestPopup(): PopupWindow = shadowOf(app).latestPopupWindow

    private fun stored(saber: LightSaberEntity, done: (LightSaberEntity) -> Boolean): LightSaberEntity {
        val deadline = System.currentTimeMillis() + 5_000
        while (true) {
            // first throws if the row is missing, so an unsaved saber fails here and not later.
            val row = SaberCore.provideSaberDao(SaberCore.INSTANCE).all.first { it.uniqueId == saber.uniqueId }
            // After the deadline the row is returned anyway, so the caller's assertion shows the
            // value actually stored.
            if (done(row) || System.currentTimeMillis() > deadline) return row
            Thread.sleep(20)
            // Sleeping gives background work real time; idling lets any main-thread callbacks it
            // posted run.
            idle()
        }
    }

    /**
     * Built the same way as the view's filter, so equality compares colour and mode.
     */
    private fun tint(color: Int) = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

    @Test
    fun pressLightsTheSaberAndPressAgainPutsItOut() {
        val aty = open(2)
        val saberView = aty.binding.saberView
        // Before any touch both glow layers carry the saber's colour and the fore layer is hidden.
        assertEquals(tint(aty.mSaber.color), saberView.binding.ivSaberLightMid.colorFilter)
        assertEquals(tint(aty.mSaber.color), saberView.binding.ivSaberLightBack.colorFilter)
        assertEquals(0f, saberView.binding.ivSaberLightFore.alpha)

        touch(saberView, MotionEvent.ACTION_DOWN)
        assertTrue(saberView.lightOn && saberView.touching)
        assertTrue(sounds.wasResourcePlayed(R.raw.start))
        assertTrue(getBoolean(app, "hasShowLightSaber", false))
        touch(saberView, MotionEvent.ACTION_UP)
        // 25 frames let the lighting animation finish before the pulse is checked.
        idle(400)
        assertTrue("a released blade stays lit and pulses", saberView.lightOn && saberView.pulseAnimator.isRunning)
        assertEquals(1f, saberView.binding.ivSaberLightFore.alpha)

        // A second press on a lit blade turns it off and plays the close sound.
        touch(saberView, MotionEvent.ACTION_DOWN)
        idle(400)
        assertFalse(saberView.lightOn)
        assertTrue(sounds.wasResourcePlayed(R.raw.close))
        assertEquals(0f, saberView.binding.ivSaberLightFore.alpha)
    }

    @Test
    fun shakeSwingsAndVibratesOnlyWhileLitAndSwitchedOn() {
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        // The sensor must exist before the screen is built, so it is added first.
        sensors.addSensor(accelerometer)
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        val screen = controller(1)
        val aty = screen.get()
        val shake = { sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(20f, 0f, 0f)).build()) }
        val swung = { swings.any { sounds.wasResourcePlayed(it) } }

        // A shake on an unlit blade must neither swing nor vibrate.
        shake()
        assertFalse(swung() || vibrator.isVibrating)

        touch(aty.binding.saberView, MotionEvent.ACTION_DOWN)
        touch(aty.binding.saberView, MotionEvent.ACTION_UP)
        idle(400)
        shake()
        assertTrue(swung() && vibrator.isVibrating)

        // commit writes at once, so the next shake already sees both switches off.
        getEditor(app).putBoolean(SoundManager.KEY_SHAKE, false).putBoolean(SoundManager.KEY_VIBRATE, false).commit()
        sounds.clearPlayed()
        // 400 ms of clock lets the earlier swing's effects end, so the checks below see only the
        // new shake.
        idle(400)
        shake()
        assertFalse(swung() || vibrator.isVibrating)

        screen.pause()
        // The detector singleton is the registered listener, and pausing must unregister it.
        assertFalse("paused screens stop listening", sensors.hasListener(ShakeDetector.instance))
    }

    @Test
    fun finishesWithoutASaber() {
        // An empty intent carries no saber; create alone is enough to see the screen finish.
        val controller = Robolectric.buildActivity(SaberDetailAty::class.java, Intent()).create()
        assertTrue(controller.get().isFinishing)
        controller.destroy()
    }

    @Test
    fun paletteColourIsOnTheBladeAndStored() {
        val aty = open(4)
        val original = aty.mSaber.color
        click(aty.binding.ivChangeColor)
        // 600 ms lets the palette open and lay out, so its height is non-zero.
        idle(600)
        val palette = aty.binding.colorPalette
        assertTrue(palette.isShown && palette.height > 0)

        val loc = IntArray(2).also { palette.getLocationOnScreen(it) }
        val x = loc[0] + palette.width / 2f
        // Screen coordinates are used because the events go to the activity, not the palette; the
        // point is centred across and 70% down.
        val y = loc[1] + palette.height * 0.7f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
            .forEach { aty.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        idle()

        val chosen = aty.mSaber.color
        assertNotEquals(original, chosen)
        // The saber's colour must equal the palette's, not just differ from the old one.
        assertEquals(palette.color, chosen)
        assertEquals(tint(chosen), aty.binding.saberView.binding.ivSaberLightMid.colorFilter)
        assertEquals(chosen, stored(aty.mSaber) { it.color == chosen }.color)
    }

    @Test
    fun paletteOpensAtTheSabersColour() {
        val aty = open(4)
        // Halfway from the palette's red (segment 0 of 12) to its orange: only green differs.
        aty.mSaber.color = Color.rgb(0xFF, 0x40, 0x00)
        click(aty.binding.ivChangeColor)
        // Twelve segments give 100 / 12 ≈ 8.33% each; halfway into segment 0 is about 4.17%.
        assertEquals(0.5f * 100 / 12, aty.binding.colorPalette.positionPercentage, 0.01f)
    }

    @Test
    fun gradientTextTakesASingleColour() {
        val aty = open(0)
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.text_gradient_colors, "@color/saber_setting_on").build()
        val colour = aty.getColor(R.color.saber_setting_on)
        // A single colour is doubled into two equal stops.
        assertArrayEquals(intArrayOf(colour, colour), GradientTextViewX(aty, attrs).textColors)
    }

    @Test
    fun chosenBackgroundIsStored() {
        val aty = open(3)
        click(aty.binding.ivChangeBg)
        val grid = latestPopup().contentView.findViewById<GridLayout>(R.id.gl_saber_bgs)
        // Index of the saber's current background, whose cell must start selected.
        val current = SaberCore.INSTANCE.backgroundIds.indexOf(aty.mSaber.backgroundRes)
        assertEquals(6, grid.childCount)
        assertTrue(grid.getChildAt(current).isSelected)

        // Picking cell 3 closes the popup and sets that background.
        grid.getChildAt(3).performClick()
        val chosen = SaberCore.INSTANCE.backgroundIds[3]
        assertFalse(latestPopup().isShowing)
        assertEquals(chosen, aty.mSaber.backgroundRes)
        assertEquals(chosen, stored(aty.mSaber) { it.backgroundRes == chosen }.backgroundRes)
    }

    @Test
    fun soundRowTurnsSoundOffAndOn() {
        val aty = open(5)
        // The row's activated state mirrors sound on: round 0 starts activated and turns sound
        // off, round 1 turns it back on.
        repeat(2) { round ->
            click(aty.binding.ivSetting)
            val row = latestPopup().contentView.findViewById<View>(R.id.tv_sound)
            assertEquals(round == 1, !row.isActivated)
            row.performClick()
            assertEquals(round == 1, SoundManager.isSoundOn())
            assertEquals(round == 1, row.isActivated)
        }
    }
}
