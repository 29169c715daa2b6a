/*
 * Holds app-wide saber state in static members: lazily built lists of background ids, preview ids
 * and default saber entities, a shared coroutine scope, the cached saberEntities list and timing
 * constants. Each Lazy runs its init object's invoke() on the first getValue() and returns the
 * same object afterwards. provideSaberDao builds the Room database once and returns its DAO.
 * updateSaberData moves a write onto the IO dispatcher, where UpdateSaberDataCoroutine updates
 * both the database row and the cached list. saberEntities must be assigned before
 * getSaberEntities() or updateSaberData is used.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.m2c.studio.game.data.database.SaberDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class SaberCore {
    public static final Lazy backgroundIds = LazyKt.lazy(SaberBackgroundIdsInit.instance);
    public static final Lazy coroutineScope = LazyKt.lazy(CoroutineScopeInit.instance);
    /**
     * Building the default entities reads backgroundIds, so the first access here also forces that
     * Lazy.
     */
    public static final Lazy entityList = LazyKt.lazy(SaberEntitiesInit.instance);
    public static final SaberCore INSTANCE = new SaberCore();
    /**
     * Null until assigned; getSaberEntities() throws while it is unset.
     */
    public static List<LightSaberEntity> saberEntities;
    public static final Lazy previewIds = LazyKt.lazy(SaberPreviewIdsInit.instance);
    public static boolean hasShownLightSaber = false;
    /**
     * 86,400,000 ms; TWO_DAYS_MILLIS below is 172,800,000 ms.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    public static final long TWO_DAYS_MILLIS = TimeUnit.HOURS.toMillis(48);
    public static final int RATE_DIALOG_SHOW_LIMIT = 3;

    /**
     * Double-checked locking on the companion: the unlocked read skips the lock once the database
     * exists, and the second read inside the lock stops two threads from each building a database.
     */
    public static final LightSaberDao provideSaberDao(SaberCore saberCore) {
        SaberDatabase.Companion companion = SaberDatabase.companion;
        SaberApp saberApp = SaberApp.getInstance();
        SaberDatabase saberDatabase = SaberDatabase.instance;
        if (saberDatabase == null) {
            synchronized (companion) {
                saberDatabase = SaberDatabase.instance;
                if (saberDatabase == null) {
                    RoomDatabase.Builder builder = Room.databaseBuilder(saberApp, SaberDatabase.class, "LIGHT_SABER_DB");
                    // Room normally rejects queries on the main thread; this lets DAO calls run on
                    // the UI thread.
                    builder.allowMainThreadQueries();
                    saberDatabase = (SaberDatabase) builder.build();
                    SaberDatabase.instance = saberDatabase;
                }
            }
        }
        return saberDatabase.getLightSaberDao();
    }

    public final ArrayList<Integer> getBackgroundIds() {
        return (ArrayList) backgroundIds.getValue();
    }

    public final List<LightSaberEntity> getDefaultEntities() {
        return (List) entityList.getValue();
    }

    public final List<LightSaberEntity> getSaberEntities() {
        List<LightSaberEntity> list = saberEntities;
        if (list != null) {
            return list;
        }
        // Reading the list before it is assigned throws UninitializedPropertyAccessException
        // naming mSaberEntities.
        Intrinsics.throwUninitializedPropertyAccessException("mSaberEntities");
        throw null;
    }

    public final int getRateDialogShowCount() {
        Context context = SaberApp.getInstance();
        // The preferences file is named after the package. An absent key reads as 0, so the count
        // starts at zero.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return preferences.contains("RateDialogShowCount") ? preferences.getInt("RateDialogShowCount", 0) : 0;
    }

    public final CoroutineScope getScope() {
        return (CoroutineScope) coroutineScope.getValue();
    }

    public final Object updateSaberData(LightSaberEntity lightSaberEntity, Continuation<? super Unit> continuation) {
        // withContext either finishes at once, and Unit is returned, or returns
        // COROUTINE_SUSPENDED. That marker must be passed up so the caller suspends until the IO
        // work completes.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new UpdateSaberDataCoroutine(lightSaberEntity, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
