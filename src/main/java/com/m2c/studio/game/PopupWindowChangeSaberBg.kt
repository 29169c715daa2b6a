/*
 * Builds a new popup on every show(), with one grid cell per id in SaberCore.previewIds, centred
 * over the window. currentIndex only marks a cell; the caller learns the choice through onChosen
 * and must keep it itself.
 */
package com.m2c.studio.game

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.PopupWindow
import com.laser.simulated.prank.virtual.R

/**
 * The saber screen's background chooser: the six background previews, the current one marked
 * (selected); a tap on one closes the popup and hands its index to onChosen.
 */
class PopupWindowChangeSaberBg(
    private val activity: Activity,
    private val currentIndex: Int,
    private val onChosen: (Int) -> Unit
) {
    fun show() {
        val content = activity.layoutInflater.inflate(R.layout.popup_change_saber_bg, null)
        val popup = PopupWindow(
            content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
        }
        val grid = content.findViewById<GridLayout>(R.id.gl_saber_bgs)
        // The value must be a non-null list of drawable ids; a null value makes the cast throw.
        @Suppress("UNCHECKED_CAST")
        (SaberCore.previewIds.value as List<Int>).forEachIndexed { index, preview ->
            val item = activity.layoutInflater.inflate(R.layout.item_saber_bg, grid, false) as ImageView
            item.setImageResource(preview)
            item.isSelected = index == currentIndex
            item.setOnClickListener {
                // Dismissed before onChosen, so the callback runs with the popup already gone.
                popup.dismiss()
                onChosen(index)
            }
            grid.addView(item)
        }
        popup.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }
}
