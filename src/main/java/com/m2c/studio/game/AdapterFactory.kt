/*
 * Inflates item_saber_list with attachToRoot false: the parent supplies the layout params, but the
 * RecyclerView adds the row itself.
 */
package com.m2c.studio.game

import android.view.LayoutInflater
import android.view.ViewGroup
import com.laser.simulated.prank.virtual.R

/** Makes the rows of SaberListAdapter; binder fills them. */
class AdapterFactory(val binder: AdapterBinder) {
    fun create(parent: ViewGroup): SaberListAdapter.SaberHolder =
        SaberListAdapter.SaberHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_saber_list, parent, false))
}
