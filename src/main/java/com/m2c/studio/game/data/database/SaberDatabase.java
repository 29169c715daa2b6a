/*
 * Declares the Room database type with one abstract accessor for LightSaberDao, which
 * SaberDatabase_Impl implements. The static volatile instance field lets one shared database be
 * seen by all threads.
 */
package com.m2c.studio.game.data.database;

import androidx.room.RoomDatabase;

import com.m2c.studio.game.LightSaberDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SaberDatabase extends RoomDatabase {
    public abstract LightSaberDao getLightSaberDao();

    public static final Companion companion = new Companion(null);
    public static volatile SaberDatabase instance;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
