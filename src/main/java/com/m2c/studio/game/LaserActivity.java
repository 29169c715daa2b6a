/*
 * Runs a laser-gun toy screen. Buttons cycle the background, laser colour, gun image, mode and
 * power, and powering on shows a pulsing laser layer, plays start and loop sounds, vibrates and
 * lights the camera torch. While power is on, an accelerometer listener turns strong shakes into
 * attack sounds, vibration and torch blinks and turns milder shakes into swing sounds, by posting
 * timed messages to a handler that plays each effect and later clears that effect's cooldown flag.
 * powerOn is the shared switch: callers set it first and then call applyPower, which registers or
 * unregisters the sensor and starts or stops the laser. A single camera object serves both the
 * live background preview and the torch. Gun swaps cross-fade between two image views, with the
 * controls disabled and power paused for the 300 ms fade.
 */
package com.m2c.studio.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.laser.simulated.prank.virtual.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LaserActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Indexed by colorIndex. This array, laserDrawables and laserLongDrawables each hold five
     * entries, so any colorIndex from 0 to 4 is valid for all three.
     */
    private static final int[] haloDrawables = {R.drawable.laser_halo0, R.drawable.laser_halo1, 
        R.drawable.laser_halo2, R.drawable.laser_halo3, R.drawable.laser_halo4};

    private static final int[] laserDrawables = {R.drawable.laser_laser0, R.drawable.laser_laser1,
        R.drawable.laser_laser2, R.drawable.laser_laser3, R.drawable.laser_laser4};

    private static final int[] laserLongDrawables = {R.drawable.laser_laser_long0,
        R.drawable.laser_laser_long1, R.drawable.laser_laser_long2, R.drawable.laser_laser_long3,
        R.drawable.laser_laser_long4};

    /**
     * Twelve gun images indexed by gunIndex 0..11. The gun button wraps at this length, and gun
     * indices 10 and 11 select the long beam images in updateLaserColor.
     */
    private static final int[] gunDrawables = {R.drawable.laser_gun0, R.drawable.laser_gun1, R.drawable.laser_gun2,
        R.drawable.laser_gun3, R.drawable.laser_gun4, R.drawable.laser_gun5, R.drawable.laser_gun6,
        R.drawable.laser_gun7, R.drawable.laser_gun8, R.drawable.laser_gun9, R.drawable.laser_gun10,
        R.drawable.laser_gun11};

    private ImageButton backgroundButton, settingButton;
    ImageButton colorButton, gunButton, modeButton, powerButton;
    private View dialogBackground;
    private SettingsDialog settingsDialog;
    private RelativeLayout laserLayout;
    ImageView gun1View, gun2View, backGunView;
    private ImageView laserView, laserLrView, haloView;
    /**
     * laserHandler shows the side beam 300 ms after power-on, effectHandler runs the shake effects
     * and their cooldown resets, and backgroundHandler re-enables the background button one second
     * after a click.
     */
    private Handler laserHandler, effectHandler, backgroundHandler;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private Camera camera;
    private SoundPool soundPool;
    /**
     * currentStreamId is the stream of the last start, close or mode sound, kept so playSound can
     * stop it before playing the next. bgStreamId is the looping background stream that stopBgLoop
     * ends.
     */
    private int currentStreamId, bgStreamId;
    /**
     * Keys are zero-based indexes into each group: attack 0..4, swing 0..3, start 0..2 (start,
     * close, mode) and background 0. Values are SoundPool sample ids returned by load.
     */
    private Map<Integer, Integer> attackSounds, swingSounds, startSounds, bgSounds;
    /**
     * Set by the settings button when the laser is already off, so the forced stop that follows
     * plays no close sound. stopLaser clears it, so it silences only that one stop.
     */
    private boolean skipOffSound = false;

    /**
     * Each cooldown flag is set when its effect is posted and cleared by a delayed effectHandler
     * message, so at most one effect of each kind runs at a time.
     */
    private boolean swingCooldown, vibrateCooldown, soundCooldown, modeOn, flashCooldown, flashArmed;
    boolean powerOn;
    AnimatorSet laserFlashIn, laserFlashOut, laserLrFlashIn, laserLrFlashOut;
    private AnimatorSet gun1FadeOut, gun1FadeIn, gun2FadeOut, gun2FadeIn, backGunFadeOut, backGunFadeIn;
    /**
     * True only between the start and end of a gun fade-out that began while power was on, so the
     * fade's end knows to switch power back on.
     */
    boolean pendingPowerOn;

    private SurfaceView cameraPreview;
    private static SurfaceHolder surfaceHolder;
    private int colorIndex, gunIndex;
    private SharedPreferences prefs;
    ImageView backgroundView;

    /**
     * 1 shows the background image and 2 shows the camera preview. applyBackgroundMode does
     * nothing for any other value.
     */
    private int backgroundState;

    /**
     * Stops the previous start, close or mode sound so quick repeats do not overlap. Index 0 is
     * start, 1 is close and 2 is mode. It does nothing while soundPool is null, which is the case
     * for the stop that onCreate runs before the pool is created.
     */
    private void playSound(int index) {
        if (soundPool != null) {
            soundPool.stop(currentStreamId);
            currentStreamId = soundPool.play(startSounds.get(index), 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * State 2 opens the camera preview and reveals the surface. State 1 reveals the image and
     * releases the camera. Both states set the same image first, so switching back to state 1
     * shows it at once.
     */
    private void applyBackgroundMode() {
        switch (backgroundState) {
            case 2:
                startFrontCamera();
                backgroundView.setImageResource(R.drawable.laser_bg1);
                backgroundView.setVisibility(View.INVISIBLE);
                cameraPreview.setVisibility(View.VISIBLE);
                break;
            case 1:
                backgroundView.setImageResource(R.drawable.laser_bg1);
                backgroundView.setVisibility(View.VISIBLE);
                cameraPreview.setVisibility(View.INVISIBLE);
                stopFrontCamera();
                break;
        }
    }

    private void updateLaserColor() {
        // Guns 10 and 11 use the long beam in the current colour. For example, gunIndex 11 with
        // colorIndex 2 shows laserLongDrawables[2], while gunIndex 3 with colorIndex 2 shows
        // laserDrawables[2]. The halo is the same for every gun.
        if (gunIndex == 10 || gunIndex == 11) {
            laserView.setImageResource(laserLongDrawables[colorIndex]);
        } else {
            laserView.setImageResource(laserDrawables[colorIndex]);
        }
        haloView.setImageResource(haloDrawables[colorIndex]);
    }

    /**
     * Turning mode on also forces power on, so the mode sound is followed by the start sound.
     * Turning mode off changes only the icon and leaves power as it is.
     */
    private void updateModeButton() {
        if (modeOn) {
            modeButton.setImageResource(R.drawable.laser_btn_mode2);
            if (prefs.getBoolean("SOUND_STATUS", true)) {
                playSound(2);
            }
            // powerOn is set before applyPower because applyPower decides from it.
            if (!powerOn) {
                powerOn = true;
                applyPower();
            }
        } else {
            modeButton.setImageResource(R.drawable.laser_btn_mode1);
        }
    }

    /**
     * Applies the current powerOn value. A null sensorManager means no listener is registered, so
     * repeated power-on calls register only once and power-off unregisters only when needed. The
     * sensor therefore listens only while the laser is on.
     */
    final void applyPower() {
        if (powerOn) {
            if (powerButton != null) {
                powerButton.setImageResource(R.drawable.laser_btn_power2);
            }
            if (sensorManager == null) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
            startLaser();
            flashArmed = true;
        } else {
            if (powerButton != null) {
                powerButton.setImageResource(R.drawable.laser_btn_power1);
            }
            if (sensorManager != null) {
                // Clearing the field makes the next power-on fetch the service and register again.
                sensorManager.unregisterListener(sensorListener);
                sensorManager = null;
            }
            stopLaser();
        }
    }

    /**
     * Runs only when the device reports a front camera. It opens the shared camera if none is
     * held, sends its preview to surfaceHolder and rotates the preview 90 degrees. Any failure
     * releases the camera and leaves the field null, so a later call starts over.
     */
    private void startFrontCamera() {
        if (getPackageManager().hasSystemFeature("android.hardware.camera.front")) {
            try {
                if (camera == null) {
                    camera = Camera.open();
                }
                camera.setPreviewDisplay(surfaceHolder);
                camera.setDisplayOrientation(90);
                camera.startPreview();
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    /**
     * Stops the preview and releases the shared camera, leaving the field null so startFrontCamera
     * or torchOn opens a new one. A failure also ends with the field null.
     */
    private void stopFrontCamera() {
        if (getPackageManager().hasSystemFeature("android.hardware.camera.front")) {
            try {
                if (camera == null) {
                    camera = Camera.open();
                }
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        }
    }

    /**
     * Shows the laser layer and starts its alpha pulse. Guns 0, 6 and 8 pick a side beam image
     * that laserHandler reveals 300 ms later; other guns keep it hidden, because stopLaser hid it.
     * Sound, vibration and torch each follow their preference, and each preference defaults to on.
     */
    private void startLaser() {
        laserLayout.setVisibility(View.VISIBLE);
        laserFlashIn.start();
        if (gunIndex == 0) {
            laserLrView.setImageResource(R.drawable.laser_lr0);
            // stopLaser removes message 0, so a power-off within these 300 ms cancels the side
            // beam.
            laserHandler.sendEmptyMessageDelayed(0, 300);
        } else if (gunIndex == 6) {
            laserLrView.setImageResource(R.drawable.laser_lr6);
            laserHandler.sendEmptyMessageDelayed(0, 300);
        } else if (gunIndex == 8) {
            laserLrView.setImageResource(R.drawable.laser_lr8);
            laserHandler.sendEmptyMessageDelayed(0, 300);
        }
        if (prefs.getBoolean("SOUND_STATUS", true)) {
            playSound(0);
            playBgLoop();
        }
        if (prefs.getBoolean("VIBRATE_STATUS", true)) {
            vibrate();
        }
        if (prefs.getBoolean("FLASHLIGHT_STATUS", true)) {
            torchOn();
        }
    }

    /**
     * Hides the laser and side beam and cancels a side beam that is still waiting. The end calls
     * are guarded because onCreate reaches this method before the pulse animators exist.
     */
    private void stopLaser() {
        laserLayout.setVisibility(View.INVISIBLE);
        laserView.clearAnimation();
        laserHandler.removeMessages(0);
        laserLrView.setVisibility(View.INVISIBLE);
        laserLrView.clearAnimation();
        if (laserFlashIn != null && laserFlashOut != null) {
            laserFlashIn.end();
            laserFlashOut.end();
        }
        // skipOffSound suppresses both the close sound and stopping the loop.
        if (prefs.getBoolean("SOUND_STATUS", true) && !skipOffSound) {
            playSound(1);
            stopBgLoop();
        }
        skipOffSound = false;
        torchOff();
    }

    /**
     * A loop count of -1 repeats the sound until soundPool.stop is called with bgStreamId.
     */
    private void playBgLoop() {
        if (soundPool != null) {
            bgStreamId = soundPool.play(bgSounds.get(0), 1.0f, 1.0f, 0, -1, 1.0f);
        }
    }

    private void stopBgLoop() {
        if (soundPool != null) {
            soundPool.stop(bgStreamId);
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * Opens the shared camera if needed and starts a preview on the camera surface before setting
     * torch mode. Failures are only printed, so the laser runs on even when no torch can be lit.
     */
    private void torchOn() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera != null) {
                cameraPreview.setVisibility(View.VISIBLE);
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the flash mode. The camera stays open and its preview keeps running. It does
     * nothing when no camera is held.
     */
    private void torchOff() {
        try {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: handlers and views are set up before the first applyPower, and that call
     * runs before soundPool and the animators are created. This works only because the power-off
     * path tolerates a null soundPool and null animators.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laser);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        backgroundView = findViewById(R.id.ivBg);
        cameraPreview = findViewById(R.id.surfaceViewCamera);
        // The surface callbacks open the camera preview when the surface is created and release
        // the camera when it is destroyed.
        surfaceHolder = cameraPreview.getHolder();
        surfaceHolder.addCallback(this);
        settingButton = findViewById(R.id.btnSetting);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening settings always forces the laser off. If it was already off,
                // skipOffSound keeps that stop from playing the close sound.
                if (!powerOn) {
                    skipOffSound = true;
                }
                powerOn = false;
                applyPower();
                // The dialog is created on first use and reused. hideDialog removes the dim
                // background shown with it.
                if (settingsDialog == null) {
                    settingsDialog = new SettingsDialog(LaserActivity.this);
                }
                settingsDialog.show();
                dialogBackground.setVisibility(View.VISIBLE);
            }
        });
        dialogBackground = findViewById(R.id.viewDialogBg);
        dialogBackground.setVisibility(View.INVISIBLE);

        backgroundButton = findViewById(R.id.btnBg);
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 1, 2, 1. On a device without a front camera, 2 falls back to 1 at once,
                // so the state stays 1. From state 2, the step to 3 wraps to 1.
                backgroundState++;
                if (backgroundState == 2) {
                    if (!getPackageManager().hasSystemFeature("android.hardware.camera.front")) {
                        backgroundState = 1;
                    }
                } else if (backgroundState > 2) {
                    backgroundState = 1;
                }
                applyBackgroundMode();
                // The button stays disabled for one second so camera opens and releases cannot be
                // stacked by rapid taps.
                backgroundButton.setEnabled(false);
                backgroundHandler.sendEmptyMessageDelayed(0, 1000);
            }
        });
        // Set before the first applyBackgroundMode so the screen starts on the image.
        // backgroundHandler is created before any click can post to it.
        backgroundState = 1;
        backgroundHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                backgroundButton.setEnabled(true);
            }
        };
        applyBackgroundMode();

        colorButton = findViewById(R.id.btnColor);
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps 4 to 0, which keeps the index valid for all three beam and halo arrays.
                colorIndex++;
                if (colorIndex >= laserDrawables.length) {
                    colorIndex = 0;
                }
                updateLaserColor();
            }
        });
        // The first updateLaserColor below reads gunIndex while it still holds its default 0,
        // which is the normal beam.
        colorIndex = 0;
        laserLayout = findViewById(R.id.layoutLaser);
        haloView = findViewById(R.id.ivHalo);
        laserView = findViewById(R.id.ivLaser);
        updateLaserColor();
        laserLrView = findViewById(R.id.ivLaserLR);
        laserLrView.setVisibility(View.INVISIBLE);

        gunButton = findViewById(R.id.btnGunChoose);
        gunButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps 11 to 0. Two views alternate: the hidden one receives the new image and
                // fades in while the visible one fades out. Each fade-out hides its view when it
                // ends, so the next click runs the other way.
                gunIndex++;
                if (gunIndex >= gunDrawables.length) {
                    gunIndex = 0;
                }
                if (gun1View.getVisibility() == View.VISIBLE) {
                    gun2View.setImageResource(gunDrawables[gunIndex]);
                    gun1FadeOut.start();
                    gun2FadeIn.start();
                } else {
                    gun1View.setImageResource(gunDrawables[gunIndex]);
                    gun2FadeOut.start();
                    gun1FadeIn.start();
                }
                // Guns 4, 9 and 11 show an extra back image. Moving to any other gun fades the
                // back view out, but only if it is showing; for example, 4 to 5 fades it out,
                // while 5 to 6 leaves it alone.
                if (gunIndex == 4) {
                    backGunView.setImageResource(R.drawable.laser_back_gun4);
                    backGunFadeIn.start();
                } else if (gunIndex == 9) {
                    backGunView.setImageResource(R.drawable.laser_back_gun9);
                    backGunFadeIn.start();
                } else if (gunIndex == 11) {
                    backGunView.setImageResource(R.drawable.laser_back_gun11);
                    backGunFadeIn.start();
                } else if (backGunView.getVisibility() == View.VISIBLE) {
                    backGunFadeOut.start();
                }
                // Refreshes the beam because guns 10 and 11 switch to the long images.
                updateLaserColor();
            }
        });
        gunIndex = 0;
        backGunView = findViewById(R.id.ivBackGun);
        backGunView.setVisibility(View.INVISIBLE);
        gun1View = findViewById(R.id.ivGun1);
        gun2View = findViewById(R.id.ivGun2);
        gun1View.setImageResource(gunDrawables[gunIndex]);
        // gun2 starts hidden. The first click sets its image to gunDrawables[1] anyway, because
        // gun1 is the visible view at that point.
        gun2View.setImageResource(gunDrawables[gunIndex + 1]);
        gun2View.setVisibility(View.INVISIBLE);

        // Every message starts the side beam pulse and shows the side beam. Only message 0 is ever
        // posted, always by startLaser.
        laserHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                laserLrFlashIn.start();
                laserLrView.setVisibility(View.VISIBLE);
            }
        };

        modeButton = findViewById(R.id.btnMode);
        modeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeOn = !modeOn;
                updateModeButton();
            }
        });
        // With mode off, updateModeButton only sets the icon, with no sound and no power change.
        modeOn = false;
        updateModeButton();

        powerButton = findViewById(R.id.btnPower);
        powerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                powerOn = !powerOn;
                applyPower();
            }
        });
        // Power starts off, so this only runs stopLaser. No close sound plays because soundPool is
        // still null at this point.
        powerOn = false;
        applyPower();

        // Up to five streams play at once. Each load returns the sample id that is stored in the
        // maps and later passed to play.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        attackSounds = new HashMap<>();
        attackSounds.put(0, soundPool.load(this, R.raw.attack1, 1));
        attackSounds.put(1, soundPool.load(this, R.raw.attack2, 1));
        attackSounds.put(2, soundPool.load(this, R.raw.attack3, 1));
        attackSounds.put(3, soundPool.load(this, R.raw.attack4, 1));
        attackSounds.put(4, soundPool.load(this, R.raw.attack5, 1));
        swingSounds = new HashMap<>();
        swingSounds.put(0, soundPool.load(this, R.raw.swing1, 1));
        swingSounds.put(1, soundPool.load(this, R.raw.swing2, 1));
        swingSounds.put(2, soundPool.load(this, R.raw.swing3, 1));
        swingSounds.put(3, soundPool.load(this, R.raw.swing4, 1));
        startSounds = new HashMap<>();
        startSounds.put(0, soundPool.load(this, R.raw.start, 1));
        startSounds.put(1, soundPool.load(this, R.raw.close, 1));
        startSounds.put(2, soundPool.load(this, R.raw.vs, 1));
        bgSounds = new HashMap<>();
        bgSounds.put(0, soundPool.load(this, R.raw.bg, 1));

        // Works on the absolute value of each axis. A strong shake needs all three axes at 9 or
        // more at once, for example x=10, y=9.5, z=12. A swing needs at least one axis at 6 or
        // more and all three at 3 or more, so x=7, y=4, z=3.5 is a swing only, and x=7, y=2, z=9
        // is neither. A strong shake also passes the swing test.
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    float x = Math.abs(event.values[0]);
                    float y = Math.abs(event.values[1]);
                    float z = Math.abs(event.values[2]);
                    if (x >= 9 && y >= 9 && z >= 9) {
                        // Plays an attack sound now and clears its cooldown after 750 ms.
                        if (!soundCooldown && prefs.getBoolean("SOUND_STATUS", true)) {
                            soundCooldown = true;
                            effectHandler.sendEmptyMessage(1);
                            effectHandler.sendEmptyMessageDelayed(3, 750);
                        }
                        // Vibration on shake happens only in mode, with a 100 ms cooldown.
                        if (modeOn && !vibrateCooldown && prefs.getBoolean("VIBRATE_STATUS", true)) {
                            vibrateCooldown = true;
                            effectHandler.sendEmptyMessage(6);
                            effectHandler.sendEmptyMessageDelayed(7, 100);
                        }
                        // The torch cooldown is cleared only by message 23 at the end of a blink
                        // sequence, so a new blink cannot start until the current one finishes.
                        if (!flashCooldown && prefs.getBoolean("FLASHLIGHT_STATUS", true)) {
                            flashCooldown = true;
                            if (modeOn) {
                                // In mode, the first shake after each power-on starts at 16, which
                                // first turns the torch off for 50 ms. Later shakes start at 17
                                // with the torch already lit. applyPower sets flashArmed to true
                                // again on every power-on.
                                if (flashArmed) {
                                    flashArmed = false;
                                    effectHandler.sendEmptyMessage(16);
                                } else {
                                    effectHandler.sendEmptyMessage(17);
                                }
                            } else {
                                effectHandler.sendEmptyMessage(11);
                            }
                        }
                    }
                    // Plays a swing sound now and clears its cooldown after 550 ms.
                    if ((x >= 6 || y >= 6 || z >= 6) && x >= 3 && y >= 3 && z >= 3 && !swingCooldown && prefs.getBoolean("SOUND_STATUS", true)) {
                        swingCooldown = true;
                        effectHandler.sendEmptyMessage(2);
                        effectHandler.sendEmptyMessageDelayed(4, 550);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // Message codes play shake sounds, vibrate, reset cooldowns and step through torch blink sequences
        effectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // The index range matches the map keys: 0..4 for attack sounds here and 0..3
                    // for swing sounds below.
                    int soundIndex = new Random().nextInt(5);
                    soundPool.play(attackSounds.get(soundIndex), 1.0f, 1.0f, 0, 0, 1.0f);
                    return;
                }
                if (msg.what == 2) {
                    int soundIndex = new Random().nextInt(4);
                    soundPool.play(swingSounds.get(soundIndex), 1.0f, 1.0f, 0, 0, 1.0f);
                    return;
                }
                // Codes 3, 4 and 7 are the delayed cooldown resets that the sensor listener posts
                // 750, 550 and 100 ms after its effect.
                if (msg.what == 3) {
                    soundCooldown = false;
                    return;
                }
                if (msg.what == 4) {
                    swingCooldown = false;
                    return;
                }
                if (msg.what == 6) {
                    vibrate();
                    return;
                }
                if (msg.what == 7) {
                    vibrateCooldown = false;
                    return;
                }
                // Steps 11 to 14 blink the torch: off, then on after 50 ms, off after 150, on
                // after 150, and the cooldown clears after another 150. That is 500 ms in all, and
                // the torch ends lit. A step that comes after the laser was turned off leaves the
                // torch off.
                if (msg.what == 11) {
                    torchOff();
                    effectHandler.sendEmptyMessageDelayed(12, 50);
                    return;
                }
                if (msg.what == 12) {
                    if (powerOn) {
                        torchOn();
                    }
                    effectHandler.sendEmptyMessageDelayed(13, 150);
                    return;
                }
                if (msg.what == 13) {
                    torchOff();
                    effectHandler.sendEmptyMessageDelayed(14, 150);
                    return;
                }
                if (msg.what == 14) {
                    if (powerOn) {
                        torchOn();
                    }
                    effectHandler.sendEmptyMessageDelayed(23, 150);
                    return;
                }
                // Mode blink timings: when entered at 16, the torch goes off at 0, on at 50, off
                // at 175, on at 300 and off at 425, and the cooldown clears at 550. When entered
                // at 17, it goes on at 0, off at 125, on at 250 and off at 375, and the cooldown
                // clears at 500. Either way this sequence ends with the torch off.
                if (msg.what == 16) {
                    torchOff();
                    effectHandler.sendEmptyMessageDelayed(17, 50);
                    return;
                }
                if (msg.what == 17) {
                    if (powerOn) {
                        torchOn();
                    }
                    effectHandler.sendEmptyMessageDelayed(18, 125);
                    return;
                }
                if (msg.what == 18) {
                    torchOff();
                    effectHandler.sendEmptyMessageDelayed(19, 125);
                    return;
                }
                if (msg.what == 19) {
                    if (powerOn) {
                        torchOn();
                    }
                    effectHandler.sendEmptyMessageDelayed(20, 125);
                    return;
                }
                if (msg.what == 20) {
                    torchOff();
                    effectHandler.sendEmptyMessageDelayed(23, 125);
                    return;
                }
                // Both blink sequences end here, which allows the next shake to blink the torch.
                if (msg.what == 23) {
                    flashCooldown = false;
                }
            }
        };
        // All cooldowns start clear, and the first mode shake after launch takes the path starting
        // at 16.
        soundCooldown = false;
        swingCooldown = false;
        vibrateCooldown = false;
        flashCooldown = false;
        flashArmed = true;
        // laserFlashIn fades alpha from 1 to 0.75 over 75 ms, and its end starts laserFlashOut,
        // which fades back to 1. The end of laserFlashOut starts laserFlashIn again, so the pair
        // pulses with a 150 ms period.
        ObjectAnimator alphaAnimOut = ObjectAnimator.ofFloat(laserLayout, "alpha", 1.0f, 0.75f);
        laserFlashIn = new AnimatorSet();
        laserFlashIn.setInterpolator(new AccelerateDecelerateInterpolator());
        laserFlashIn.play(alphaAnimOut);
        laserFlashIn.setDuration(75);
        laserFlashIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                laserFlashOut.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator alphaAnimIn = ObjectAnimator.ofFloat(laserLayout, "alpha", 0.75f, 1.0f);
        laserFlashOut = new AnimatorSet();
        laserFlashOut.setInterpolator(new AccelerateDecelerateInterpolator());
        laserFlashOut.play(alphaAnimIn);
        laserFlashOut.setDuration(75);
        laserFlashOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                laserFlashIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The side beam pulses the same way as the main layer, 1 to 0.75 and back every 150 ms,
        // and loops through the pair's end listeners.
        ObjectAnimator lrAlphaAnimOut = ObjectAnimator.ofFloat(laserLrView, "alpha", 1.0f, 0.75f);
        laserLrFlashIn = new AnimatorSet();
        laserLrFlashIn.setInterpolator(new AccelerateDecelerateInterpolator());
        laserLrFlashIn.play(lrAlphaAnimOut);
        laserLrFlashIn.setDuration(75);
        laserLrFlashIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                laserLrFlashOut.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator lrAlphaAnimIn = ObjectAnimator.ofFloat(laserLrView, "alpha", 0.75f, 1.0f);
        laserLrFlashOut = new AnimatorSet();
        laserLrFlashOut.setInterpolator(new AccelerateDecelerateInterpolator());
        laserLrFlashOut.play(lrAlphaAnimIn);
        laserLrFlashOut.setDuration(75);
        laserLrFlashOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                laserLrFlashIn.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Fades the outgoing gun to 0.01 over 300 ms. Its start disables all five buttons so no
        // click can land during the fade, while gun2FadeIn runs alongside it for the same
        // duration.
        ObjectAnimator gun1AlphaAnimOut = ObjectAnimator.ofFloat(gun1View, "alpha", 1.0f, 0.01f);
        gun1FadeOut = new AnimatorSet();
        gun1FadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        gun1FadeOut.play(gun1AlphaAnimOut);
        gun1FadeOut.setDuration(300);
        gun1FadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                gun1View.setVisibility(View.VISIBLE);
                backgroundButton.setEnabled(false);
                colorButton.setEnabled(false);
                gunButton.setEnabled(false);
                modeButton.setEnabled(false);
                powerButton.setEnabled(false);
                // Swapping guns turns the laser off for the 300 ms fade and remembers this in
                // pendingPowerOn, so onAnimationEnd can turn it back on. powerOn is set before
                // applyPower because applyPower reads it.
                if (powerOn) {
                    pendingPowerOn = true;
                    powerOn = false;
                    applyPower();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores power if the fade turned it off, then hides this view and re-enables
                // the controls.
                if (pendingPowerOn) {
                    pendingPowerOn = false;
                    powerOn = true;
                    applyPower();
                }
                gun1View.setVisibility(View.INVISIBLE);
                backgroundButton.setEnabled(true);
                colorButton.setEnabled(true);
                gunButton.setEnabled(true);
                modeButton.setEnabled(true);
                powerButton.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The fade-ins touch only visibility. The paired fade-out handles the buttons and power.
        ObjectAnimator gun1AlphaAnimIn = ObjectAnimator.ofFloat(gun1View, "alpha", 0.01f, 1.0f);
        gun1FadeIn = new AnimatorSet();
        gun1FadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        gun1FadeIn.play(gun1AlphaAnimIn);
        gun1FadeIn.setDuration(300);
        gun1FadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                gun1View.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Mirrors gun1FadeOut for the second view, with the same button lock and power pause.
        ObjectAnimator gun2AlphaAnimOut = ObjectAnimator.ofFloat(gun2View, "alpha", 1.0f, 0.01f);
        gun2FadeOut = new AnimatorSet();
        gun2FadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        gun2FadeOut.play(gun2AlphaAnimOut);
        gun2FadeOut.setDuration(300);
        gun2FadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                gun2View.setVisibility(View.VISIBLE);
                backgroundButton.setEnabled(false);
                colorButton.setEnabled(false);
                gunButton.setEnabled(false);
                modeButton.setEnabled(false);
                powerButton.setEnabled(false);
                if (powerOn) {
                    pendingPowerOn = true;
                    powerOn = false;
                    applyPower();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pendingPowerOn) {
                    pendingPowerOn = false;
                    powerOn = true;
                    applyPower();
                }
                gun2View.setVisibility(View.INVISIBLE);
                backgroundButton.setEnabled(true);
                colorButton.setEnabled(true);
                gunButton.setEnabled(true);
                modeButton.setEnabled(true);
                powerButton.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        ObjectAnimator gun2AlphaAnimIn = ObjectAnimator.ofFloat(gun2View, "alpha", 0.01f, 1.0f);
        gun2FadeIn = new AnimatorSet();
        gun2FadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        gun2FadeIn.play(gun2AlphaAnimIn);
        gun2FadeIn.setDuration(300);
        gun2FadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                gun2View.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Hiding the back view at the end makes the visibility check in the gun click false
        // afterwards, so it does not fade out again.
        ObjectAnimator backAlphaAnimOut = ObjectAnimator.ofFloat(backGunView, "alpha", 1.0f, 0.01f);
        backGunFadeOut = new AnimatorSet();
        backGunFadeOut.setInterpolator(new AccelerateDecelerateInterpolator());
        backGunFadeOut.play(backAlphaAnimOut);
        backGunFadeOut.setDuration(300);
        backGunFadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                backGunView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                backGunView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Always fades in from 0.01. Moving between two back-image guns, such as 9 to 11, restarts
        // the fade on the same view with the new image.
        ObjectAnimator backAlphaAnimIn = ObjectAnimator.ofFloat(backGunView, "alpha", 0.01f, 1.0f);
        backGunFadeIn = new AnimatorSet();
        backGunFadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
        backGunFadeIn.play(backAlphaAnimIn);
        backGunFadeIn.setDuration(300);
        backGunFadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                backGunView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Shows a banner ad using the unit id from AdConfig.
        AdHelper.showBanner(this, AdConfig.bannerAdUnitId, AdSize.BANNER);
    }

    /**
     * Turns the laser off, which unregisters the sensor and turns off the torch, and drops back to
     * the image background so the camera is released while paused. onResume restores neither, so
     * the user comes back with power off and the image showing.
     */
    @Override
    public void onPause() {
        if (powerOn) {
            powerOn = false;
            applyPower();
        }
        if (backgroundState == 2) {
            backgroundState = 1;
            applyBackgroundMode();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the system UI flags on each resume. Before KitKat, only the navigation bar is
        // hidden.
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 5894 : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onDestroy() {
        // The pool's loaded sounds and native players are freed with the screen.
        soundPool.release();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startFrontCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when its surface goes away.
        stopFrontCamera();
    }

    /**
     * Hides the dim overlay that the settings button shows along with the dialog.
     */
    public final void hideDialog() {
        dialogBackground.setVisibility(View.INVISIBLE);
    }
}
