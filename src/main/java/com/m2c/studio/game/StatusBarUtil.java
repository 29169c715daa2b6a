/*
 * Collects static helpers for how the status bar looks. Device facts are read into static fields:
 * brand and ROM version when the class loads, density on each dpToPx call. Each dark-text call
 * tries a different mechanism: two ROM-specific window flags reached by reflection, or the public
 * light status bar flag. Each ROM call returns false when its hooks are absent, so callers can
 * fall back to the next.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Status bar facts and settings shared by the screens: its height, the display density, whether
 * this is a tablet, the ROM (MIUI version, brand) and the calls that turn the status bar text dark
 * on MIUI, Flyme and stock Android.
 */
public final class StatusBarUtil {
    /** Height in pixels; -1 until StatusBarView has measured it once. */
    public static int statusBarHeight = -1;
    /** Display density; -1 until dpToPx has read it. */
    public static float density = -1.0F;
    public static boolean tabletChecked;
    public static boolean isTablet;
    /** The dark-text call that worked: 0 not yet known, 1 MIUI, 2 Flyme, 3 the system flag. */
    public static int lightMode;
    /**
     * Lowercased once, when the class loads; empty when Build.BRAND is null.
     * isLightModeUnsupported checks this brand string.
     */
    public static final String deviceBrand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.getDefault());
    /** MIUI's version name ("v9" and so on), empty on other ROMs. */
    public static final String romVersion = systemProperty("ro.miui.ui.version.name").toLowerCase(Locale.getDefault());

    private StatusBarUtil() {
    }

    /**
     * Reads a system property through the hidden android.os.SystemProperties class. Any failure or
     * null value gives an empty string, so initialising the static fields never throws.
     */
    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    public static int dpToPx(Context context, int dp) {
        density = context.getResources().getDisplayMetrics().density;
        // Also stores the density in the shared field on every call. The result rounds to the
        // nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
        return (int) (dp * density + 0.5F);
    }

    /** Large screens have their own, taller status bar dimension. */
    public static boolean useLargeStatusBar() {
        // Uses the system resources, so the result follows the device and not any override on a
        // calling context.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Before Lollipop a status bar can only be made translucent, not coloured. */
    public static boolean useTranslucentFlag() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    /** Dark status bar text needs Android 6, MIUI or Flyme. */
    public static boolean isLightModeUnsupported() {
        // Example: on Android 5.1 with a romVersion of "v9" the result is false, because that ROM
        // supplies its own flag.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && TextUtils.isEmpty(romVersion) && !deviceBrand.contains("meizu");
    }

    /** Lets the content use the area beside a display cutout. */
    public static void adaptDisplayCutout(Window window, View decorView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // getRootWindowInsets is null until the decor view is attached, so a call made before then
        // changes nothing.
        WindowInsets insets = decorView.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
    }

    public static boolean setMiuiLightMode(Window window, boolean dark) {
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int flag = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(params);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The flag is also passed as the mask, so only the dark-mode bit is set or cleared and
            // the other extra flags stay as they are.
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean setFlymeLightMode(Window window, boolean dark) {
        try {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Both fields are reached by reflection; on systems where they are missing, the catch
            // returns false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int flags = meizuFlags.getInt(attributes);
            meizuFlags.setInt(attributes, dark ? flags | bit : flags & ~bit);
            // The changed attributes take effect only once they are set back on the window.
            window.setAttributes(attributes);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setSystemLightMode(Window window, boolean dark) {
        View decorView = window.getDecorView();
        // Reads the current flags first so that the other system UI flags survive the change.
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
