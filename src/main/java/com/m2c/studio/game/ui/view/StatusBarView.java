/*
 * Sizes a blank view to the full screen width and the status bar height. onMeasure ignores the
 * parent's measure specs. It computes the height once and caches it, along with the tablet check,
 * in static fields of StatusBarUtil that every instance shares. The height comes from a system
 * dimension found by reflection, with a 25 dp fallback. It is forced to zero on large screens
 * whose reading exceeds 25 dp and on Essential-brand devices before Android 8.0.
 */
package com.m2c.studio.game.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.m2c.studio.game.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 状态栏
 */
public final class StatusBarView extends View {
    public StatusBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * 宽度取屏幕宽度，高度取状态栏高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width comes from the display metrics, not from the measure specs.
        int screenWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        int statusBarHeight = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        String brand = Build.BRAND;
        Intrinsics.checkNotNullExpressionValue(brand, "BRAND");
        String lowerBrand = brand.toLowerCase(Locale.getDefault());
        // Essential 手机在 Android 8.0 之前高度为 0
        if (!(StringsKt.contains(lowerBrand, "essential", false) && sdkInt < Build.VERSION_CODES.O)) {
            Context context = getContext();
            // A value of -1 marks "not computed"; any other value, including 0 from the tablet
            // rule, is reused without recomputing.
            if (StatusBarUtil.statusBarHeight == -1) {
                // 通过反射读取系统状态栏高度的资源 id
                Field field = null;
                Object dimenInstance = null;
                try {
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    // The instance serves only as the receiver for Field.get below.
                    dimenInstance = dimenClass.newInstance();
                    if (StatusBarUtil.useLargeStatusBar()) {
                        try {
                            // The large field is tried only when useLargeStatusBar is true; if it
                            // cannot be found, the plain status_bar_height field is used.
                            field = dimenClass.getField("status_bar_height_large");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    if (field == null) {
                        field = dimenClass.getField("status_bar_height");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (field != null && dimenInstance != null) {
                    try {
                        // The field holds a resource id, converted here through its string form
                        // and then resolved to a pixel size for the current density.
                        int resId = Integer.parseInt(field.get(dimenInstance).toString());
                        StatusBarUtil.statusBarHeight = context.getResources().getDimensionPixelSize(resId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // 是否为大屏设备，只计算一次
                boolean isTablet;
                if (StatusBarUtil.tabletChecked) {
                    isTablet = StatusBarUtil.isTablet;
                } else {
                    isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
                    StatusBarUtil.isTablet = isTablet;
                    StatusBarUtil.tabletChecked = true;
                }
                // On large screens a height above 25 dp is replaced by 0 and cached as such.
                if (isTablet && StatusBarUtil.statusBarHeight > StatusBarUtil.dpToPx(context, 25)) {
                    StatusBarUtil.statusBarHeight = 0;
                } else if (StatusBarUtil.statusBarHeight <= 0) {
                    // 读取失败时按 25dp 计算
                    float density = StatusBarUtil.density;
                    if (density == -1.0F) {
                        StatusBarUtil.statusBarHeight = StatusBarUtil.dpToPx(context, 25);
                    } else {
                        // The rounding adds 0.5 before truncating: density 2.75 gives 68.75 + 0.5
                        // = 69.25, stored as 69 px.
                        StatusBarUtil.statusBarHeight = (int) (density * 25.0F + 0.5F);
                    }
                }
            }
            statusBarHeight = StatusBarUtil.statusBarHeight;
        }
        
        this.setMeasuredDimension(screenWidth, statusBarHeight);
    }
    
}
