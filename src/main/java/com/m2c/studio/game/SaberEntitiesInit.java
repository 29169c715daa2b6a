/*
 * Builds the 16 default saber entities, ids 0 to 15. Each gets preview and handle drawables looked
 * up by name, a blade colour, the first background id, a handle-light flag and a float factor.
 * SaberCore.entityList runs it once lazily. It reads SaberCore.getBackgroundIds(), so the
 * background list is built first.
 */
package com.m2c.studio.game;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SaberEntitiesInit extends Lambda implements Function0 {
    public static final SaberEntitiesInit instance = new SaberEntitiesInit();

    public SaberEntitiesInit() {
        super(0);
    }

    @Override
    public final List<LightSaberEntity> invoke() {
        SaberCore saberCore = SaberCore.INSTANCE;
        ArrayList entities = new ArrayList();
        for (int i = 0; i < 16; i++) {
            // getIdentifier resolves the drawable by name at run time, for example saber_preview_3
            // when i is 3, and yields 0 if no such drawable exists.
            int previewRes = SaberApp.getInstance().getResources().getIdentifier(Intrinsics.stringPlus("saber_preview_", i), "drawable", SaberApp.getInstance().getPackageName());
            int handleRes = SaberApp.getInstance().getResources().getIdentifier(Intrinsics.stringPlus("saber_handle_", i), "drawable", SaberApp.getInstance().getPackageName());
            // Five sabers get the handle light: ids 0, 5, 7, 10 and 14.
            boolean showHandleLight = i == 0 || i == 5 || i == 7 || i == 10 || i == 14;
            int color;
            // Colours repeat across ids; for example, ids 0, 4 and 8 all use #0057FF, and the
            // default branch uses the same #00FF47 as ids 6, 11 and 12.
            switch (i) {
                case 0:
                case 4:
                case 8:
                    color = Color.parseColor("#0057FF");
                    break;
                case 1:
                case 3:
                case 7:
                    color = Color.parseColor("#FF2E00");
                    break;
                case 2:
                case 5:
                case 9:
                    color = Color.parseColor("#00E0FF");
                    break;
                case 6:
                case 11:
                case 12:
                    color = Color.parseColor("#00FF47");
                    break;
                case 10:
                case 13:
                    color = Color.parseColor("#8F00FF");
                    break;
                case 14:
                case 15:
                    color = Color.parseColor("#FF9900");
                    break;
                default:
                    color = Color.parseColor("#00FF47");
                    break;
            }
            // The last argument resolves as follows: id 0 gives 0.135, 5 gives 0.33, 7 gives
            // 0.135, 14 gives 0.33, and any other id, 10 included, gives 0.5.
            entities.add(new LightSaberEntity(i, previewRes, handleRes, color, saberCore.getBackgroundIds().get(0).intValue(), showHandleLight, i != 0 ? i != 5 ? i != 7 ? (i == 10 || i != 14) ? 0.5f : 0.33f : 0.135f : 0.33f : 0.135f));
        }
        // The array round trip ends in a new ArrayList, so callers of
        // SaberCore.getDefaultEntities() get a list they can change.
        Object[] array = entities.toArray(new LightSaberEntity[0]);
        Object[] copyOf = Arrays.copyOf(array, array.length);
        if (copyOf.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(CollectionsKt.listOf(copyOf));
    }
}
