package com.m2c.studio.game;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity base of the laser screen. Everything that screen calls on it (content view, views,
 * system services, window) is the activity's own, so it adds nothing to AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
