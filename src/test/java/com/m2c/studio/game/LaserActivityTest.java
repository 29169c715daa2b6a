/*
 * Robolectric tests drive LaserActivity through its buttons and a shadow accelerometer, then check
 * view visibility, played sounds, sensor listeners, flash mode and stored preferences. setUp
 * pauses frames, builds the activity, registers a fake accelerometer and keeps the shadow of the
 * activity's private sound pool, so every test can ask which raw resources were played. The
 * helpers click by view id, move the main looper in 10 ms steps and send one strong accelerometer
 * reading. Sensor listeners appear only after power is clicked, so each shake in a test comes
 * after a power-on.
 */
package com.m2c.studio.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.laser.simulated.prank.virtual.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaserActivityTest {

    /**
     * A shake may play any one of these five sounds, so the checks look across the whole set.
     */
    private static final int[] ATTACKS = {R.raw.attack1, R.raw.attack2, R.raw.attack3, R.raw.attack4, R.raw.attack5};

    private LaserActivity activity;
    private Sensor accelerometer;
    private ShadowSensorManager sensors;
    private ShadowSoundPool sounds;

    @Before
    public void setUp() {
        // The laser pulses endlessly while on; frames then run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start and resume before the fake sensor
        // exists; the listener count checked later only changes on power-on.
        activity = Robolectric.buildActivity(LaserActivity.class).setup().get();
        SensorManager sensorManager = activity.getSystemService(SensorManager.class);
        sensors = shadowOf(sensorManager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        // The pool is a private field, so it is read by reflection; its shadow records every
        // resource id passed to play.
        sounds = shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(activity, "soundPool"));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * The shadow gives the resource id the drawable was built from, which lets tests compare
     * against R.drawable ids.
     */
    private static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Moves the clock in frame-sized steps, so chained messages and animations run as they would. */
    private static void advance(long millis) {
        // One idle per 10 ms, rounding up: advance(20) runs two steps, advance(500) fifty, and
        // advance(15) also two.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private void hardShake() {
        // The reading (9, -9.5, 10) has a magnitude near 16.5 m/s², well above standard gravity.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {9f, -9.5f, 10f}).build());
        // Two frames let work posted by the sensor callback run before the caller checks anything.
        advance(20);
    }

    private boolean anyPlayed(int... rawIds) {
        for (int id : rawIds) {
            if (sounds.wasResourcePlayed(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void powerTurnsTheLaserOnAndOff() {
        assertEquals(View.INVISIBLE, visibility(R.id.layoutLaser));

        click(R.id.btnPower);
        assertEquals(View.VISIBLE, visibility(R.id.layoutLaser));
        assertTrue(sounds.wasResourcePlayed(R.raw.start));
        // Exactly one listener, so power-on registers once and not per pulse.
        assertEquals(1, sensors.getListeners().size());

        click(R.id.btnPower);
        assertEquals(View.INVISIBLE, visibility(R.id.layoutLaser));
        assertTrue(sounds.wasResourcePlayed(R.raw.close));
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void torchStaysOffWhenTheLaserGoesOffDuringAShakeBlink() {
        click(R.id.btnPower);
        // The private camera field is read to see the flash mode directly; the torch is lit while
        // the laser is on.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The shake starts a torch blink; power goes off inside it and 600 ms then lets any
        // delayed step of the blink run, yet the torch must stay off.
        hardShake();
        click(R.id.btnPower);
        advance(600);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
    }

    @Test
    public void colourStepsThroughFiveAndGunThroughTwelveWithRearParts() {
        int[] lasers = {R.drawable.laser_laser0, R.drawable.laser_laser1, R.drawable.laser_laser2,
                R.drawable.laser_laser3, R.drawable.laser_laser4};
        ImageView laser = activity.findViewById(R.id.ivLaser);
        for (int i = 1; i <= 5; i++) {
            click(R.id.btnColor);
            // Click i shows laser i % 5: the first click moves to laser1 and the fifth wraps back
            // to laser0.
            assertEquals(lasers[i % 5], shownRes(laser));
        }

        ImageView gun1 = activity.findViewById(R.id.ivGun1);
        ImageView gun2 = activity.findViewById(R.id.ivGun2);
        for (int i = 1; i <= 12; i++) {
            click(R.id.btnGunChoose);
            // 500 ms lets the gun swap finish; the two gun views take turns, so the visible one is
            // read.
            advance(500);
            int gun = i % 12;
            ImageView shown = gun1.getVisibility() == View.VISIBLE ? gun1 : gun2;
            // Gun n is looked up by the name laser_gun<n>; the twelfth click wraps to gun 0.
            assertEquals("gun " + gun, activity.getResources().getIdentifier("laser_gun" + gun, "drawable",
                    activity.getPackageName()), shownRes(shown));
            // Only guns 4, 9 and 11 show the rear part; every other gun must hide it.
            boolean hasRear = gun == 4 || gun == 9 || gun == 11;
            assertEquals("rear of gun " + gun, hasRear ? View.VISIBLE : View.INVISIBLE, visibility(R.id.ivBackGun));
        }
    }

    @Test
    public void shakeAttacksOncePerCooldownAndSettingsCanSilenceIt() {
        click(R.id.btnPower);
        hardShake();
        assertTrue(anyPlayed(ATTACKS));
        // Clearing the record means the next check sees only plays from the second shake.
        sounds.clearPlayed();
        advance(500);
        hardShake();
        // The second shake comes about 520 ms after the first (20 + 500), so the attack cooldown
        // is longer than that.
        assertFalse(anyPlayed(ATTACKS));

        // Settings turn the laser off and open the dialog over the dimmed screen.
        click(R.id.btnSetting);
        assertEquals(View.INVISIBLE, visibility(R.id.layoutLaser));
        assertTrue(sensors.getListeners().isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingsDialog && dialog.isShowing());
        assertEquals(View.VISIBLE, visibility(R.id.viewDialogBg));

        dialog.findViewById(R.id.switchSound).performClick();
        // The read defaults to true, so false here can only come from the switch writing it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SOUND_STATUS", true));
        dialog.findViewById(R.id.btnClose).performClick();
        // Two frames let the dismissal run before visibility is checked.
        advance(20);
        assertFalse(dialog.isShowing());
        assertEquals(View.INVISIBLE, visibility(R.id.viewDialogBg));

        // With sound off, neither power-on nor a shake plays anything.
        advance(1000);
        // The 1000 ms wait outlasts the attack cooldown, so silence below comes from the sound
        // setting and not from the cooldown.
        sounds.clearPlayed();
        click(R.id.btnPower);
        hardShake();
        assertFalse(anyPlayed(R.raw.start, R.raw.bg, R.raw.attack1, R.raw.attack2, R.raw.attack3, R.raw.attack4,
                R.raw.attack5, R.raw.swing1, R.raw.swing2, R.raw.swing3, R.raw.swing4));
    }
}
