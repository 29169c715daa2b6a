/*
 * instance is set in onCreate, so reading it before the application is created throws
 * UninitializedPropertyAccessException; only this class can set it. getContext returns that same
 * object.
 */
package com.m2c.studio.game

import android.app.Application
import android.content.Context

/**
 * The application: holds the one instance that the screens, the sound pool and the database use as
 * their context.
 */
class SaberApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: SaberApp
            private set

        @JvmStatic
        fun getContext(): Context = instance
    }
}
