/*
 * Gives a background coroutine scope, a dp-to-pixel conversion and one private preferences file,
 * which getBoolean reads and getEditor opens for writing; the caller must apply or commit that
 * editor. dp uses the system display density and rounds to nearest by adding 0.5 before
 * truncating: 1 dp at density 2.625 is 3.125, so 3 px.
 */
package com.m2c.studio.game

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A scope for work that outlives a screen; one failed job does not cancel the others.
 */
fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** This many dp in pixels on this display. */
fun Float.dp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** The app's preferences file is named after its package. */
private fun Context.preferences(): SharedPreferences = getSharedPreferences(packageName, Context.MODE_PRIVATE)

fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
    context.preferences().getBoolean(key, defaultValue)

fun getEditor(context: Context): SharedPreferences.Editor = context.preferences().edit()
