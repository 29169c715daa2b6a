/*
 * Builds the six preview drawable ids saber_bg_preview_0 through saber_bg_preview_5 as a new
 * mutable ArrayList, in the same 0 to 5 order as SaberBackgroundIdsInit's list.
 * SaberCore.previewIds runs it once lazily.
 */
package com.m2c.studio.game;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.laser.simulated.prank.virtual.R;

import java.util.ArrayList;

public final class SaberPreviewIdsInit extends Lambda implements Function0 {
    public static final SaberPreviewIdsInit instance = new SaberPreviewIdsInit();

    public SaberPreviewIdsInit() {
        super(0);
    }

    @Override
    public final ArrayList<Integer> invoke() {
        return CollectionsKt.arrayListOf(Integer.valueOf(R.drawable.saber_bg_preview_0), Integer.valueOf(R.drawable.saber_bg_preview_1), Integer.valueOf(R.drawable.saber_bg_preview_2), Integer.valueOf(R.drawable.saber_bg_preview_3), Integer.valueOf(R.drawable.saber_bg_preview_4), Integer.valueOf(R.drawable.saber_bg_preview_5));
    }
}
