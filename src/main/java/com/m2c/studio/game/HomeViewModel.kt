/*
 * Outlives the activity across configuration changes; null means no scroll state has been saved.
 */
package com.m2c.studio.game

import android.os.Parcelable
import androidx.lifecycle.ViewModel

/** The home screen's state: the saber list's scroll position (its layout manager's saved state). */
class HomeViewModel : ViewModel() {
    var recyclerViewState: Parcelable? = null
}
