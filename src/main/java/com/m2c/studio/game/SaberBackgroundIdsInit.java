/*
 * Builds the six background drawable ids saber_bg_0 through saber_bg_5, in that order, as a new
 * mutable ArrayList. SaberCore.backgroundIds runs it once lazily and caches the list.
 */
package com.m2c.studio.game;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.laser.simulated.prank.virtual.R;

import java.util.ArrayList;

public final class SaberBackgroundIdsInit extends Lambda implements Function0 {
    public static final SaberBackgroundIdsInit instance = new SaberBackgroundIdsInit();

    public SaberBackgroundIdsInit() {
        super(0);
    }

    @Override
    public final ArrayList<Integer> invoke() {
        // Order matters, because SaberEntitiesInit gives every default saber the id at index 0.
        return CollectionsKt.arrayListOf(Integer.valueOf(R.drawable.saber_bg_0), Integer.valueOf(R.drawable.saber_bg_1), Integer.valueOf(R.drawable.saber_bg_2), Integer.valueOf(R.drawable.saber_bg_3), Integer.valueOf(R.drawable.saber_bg_4), Integer.valueOf(R.drawable.saber_bg_5));
    }
}
