/*
 * Lets the laser screen switch sound, vibration and flashlight, writing each switch straight to
 * the default SharedPreferences under its key. The views are wired in onCreate, which runs when
 * the dialog is first shown. The dismiss listener set there calls back into the owning
 * LaserActivity.
 */
package com.m2c.studio.game;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.CompoundButton;

import com.laser.simulated.prank.virtual.R;

/**
 * The laser screen's settings: sound, vibrate and flashlight switches on the default preferences
 * that LaserActivity reads (each on unless turned off). Closing the dialog, by its button, Back or
 * a touch outside, clears the screen's dimmed background through hideDialog.
 */
public class SettingsDialog extends Dialog {

    private final LaserActivity activity;
    private final SharedPreferences prefs;

    public SettingsDialog(LaserActivity activity) {
        super(activity);
        this.activity = activity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content has
        // been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_laser_settings);
        bindSwitch(R.id.switchSound, "SOUND_STATUS");
        bindSwitch(R.id.switchVibrate, "VIBRATE_STATUS");
        bindSwitch(R.id.switchFlashlight, "FLASHLIGHT_STATUS");
        // Dismissing here also runs the dismiss listener set on the next line.
        findViewById(R.id.btnClose).setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> activity.hideDialog());
    }

    /** Shows the stored state of key and stores each change at once. */
    private void bindSwitch(int id, final String key) {
        CompoundButton toggle = findViewById(id);
        // The stored state is applied before the listener is attached, so this setChecked call
        // does not write back to the preferences.
        toggle.setChecked(prefs.getBoolean(key, true));
        toggle.setOnCheckedChangeListener((button, isChecked) ->
                prefs.edit().putBoolean(key, isChecked).apply());
    }
}
