/*
 * Click listener that starts SettingAty through the host activity's launchActivity, whichever view
 * was tapped.
 */
package com.m2c.studio.game

import android.view.View
import com.m2c.studio.game.ui.aty.SettingAty

/** Opens the settings screen. */
class SettingClick(private val activity: BaseBindingActivity<*>) : View.OnClickListener {
    override fun onClick(view: View) = activity.launchActivity(SettingAty::class.java)
}
