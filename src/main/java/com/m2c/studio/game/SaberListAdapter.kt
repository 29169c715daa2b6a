/*
 * Shows the list of LightSaberEntity rows, handing both row creation and binding to an
 * AdapterFactory. Each newly submitted list is diffed against the old one, matching rows by
 * uniqueId and comparing their previewRes.
 */
package com.m2c.studio.game

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.laser.simulated.prank.virtual.R

/**
 * The home list of sabers: rows come from factory, which also binds them. Sabers are the same
 * item when their ids match.
 */
class SaberListAdapter : ListAdapter<LightSaberEntity, SaberListAdapter.SaberHolder>(SaberDiff) {
    /**
     * Must be set before the first onCreateViewHolder call; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factory: AdapterFactory

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaberHolder = factory.create(parent)

    override fun onBindViewHolder(holder: SaberHolder, position: Int) = factory.binder.bind(holder, position)

    /** A row of layout item_saber_list. */
    class SaberHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Throws when the holder is created if the row layout has no iv_preview.
        val ivPreview: ImageView = view.findViewById<ImageView>(R.id.iv_preview)!!
    }

    private object SaberDiff : DiffUtil.ItemCallback<LightSaberEntity>() {
        override fun areItemsTheSame(oldItem: LightSaberEntity, newItem: LightSaberEntity) =
            oldItem.uniqueId == newItem.uniqueId

        /**
         * Only previewRes is compared, so when a saber keeps its id, changes to its other fields
         * do not rebind the row.
         */
        override fun areContentsTheSame(oldItem: LightSaberEntity, newItem: LightSaberEntity) =
            oldItem.previewRes == newItem.previewRes
    }
}
