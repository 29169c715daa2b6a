/*
 * Fills the holders that AdapterFactory makes, reading each row's saber from the adapter's current
 * list at bind time.
 */
package com.m2c.studio.game

import android.content.Intent
import com.m2c.studio.game.ui.aty.SaberDetailAty

/**
 * Shows a row's saber (its preview image); tapping the row opens SaberDetailAty with the saber as
 * extra "SABER_KEY", through the activity's launcher.
 */
class AdapterBinder(private val activity: BaseBindingActivity<*>, private val adapter: SaberListAdapter) {
    fun bind(holder: SaberListAdapter.SaberHolder, position: Int) {
        // position must index currentList; the saber is read once here and captured by the click
        // lambda, so a tap sends the entity this row was bound with.
        val saber = adapter.currentList[position]
        holder.ivPreview.setImageResource(saber.previewRes)
        SoundManager.setClick(holder.itemView) {
            activity.launchForResult(Intent(activity, SaberDetailAty::class.java).putExtra("SABER_KEY", saber), null, null)
        }
    }
}
