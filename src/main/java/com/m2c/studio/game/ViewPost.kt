/*
 * Restores the saved scroll position only when both the view model's saved state and the layout
 * manager exist.
 */
package com.m2c.studio.game

import com.m2c.studio.game.ui.aty.HomeAty

/** Posted to the home list once it is laid out: scrolls it back to the position the view model kept. */
class ViewPost(private val activity: HomeAty) : Runnable {
    override fun run() {
        activity.viewModel.recyclerViewState?.let { activity.binding.rvLasers.layoutManager?.onRestoreInstanceState(it) }
    }
}
