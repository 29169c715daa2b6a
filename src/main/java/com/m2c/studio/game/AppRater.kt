/*
 * Keeps one preference flag. rate() tries the store app link, then the web link, and sets the flag
 * only once an activity has started; hasRated reads it and returns false until then.
 */
package com.m2c.studio.game

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Sends the user to this app's page in the store, and remembers that it did.
 */
object AppRater {
    private const val KEY_RATED = "hasRated"

    /**
     * True once rate() has sent the user to the store. The screens ask for a rating only while
     * this is false (HomeAty shows the rate dialog when `!hasRated`): the user is asked at most
     * until they have gone to rate.
     */
    @JvmStatic
    fun hasRated(context: Context): Boolean = getBoolean(context, KEY_RATED, false)

    /** Opens the store app on this package's page, or the web store page when no store app is there. */
    @JvmStatic
    fun rate(activity: Activity) {
        val id = activity.packageName
        // The market link comes first so that an installed store app is used; when neither link
        // opens, nothing is stored and hasRated stays false.
        for (url in listOf("market://details?id=$id", "https://play.google.com/store/apps/details?id=$id")) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                // Written after startActivity, so a launch that throws never marks the user as
                // rated.
                getEditor(activity).putBoolean(KEY_RATED, true).apply()
                return
            } catch (e: ActivityNotFoundException) {
                // No app for this link: try the next.
            }
        }
    }
}
