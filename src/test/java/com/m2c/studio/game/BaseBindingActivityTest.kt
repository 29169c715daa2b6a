/*
 * Robolectric tests of screen launching and the permission flow, driven through SettingAty. They
 * check the started activities and requested permissions through shadows.
 */
package com.m2c.studio.game

import android.Manifest
import android.content.pm.PackageManager
import com.m2c.studio.game.base.PermissionAction
import com.m2c.studio.game.ui.aty.HomeAty
import com.m2c.studio.game.ui.aty.SettingAty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 12: screens start through AtyAction's launcher; PermissionAction opens the app's settings. */
@RunWith(RobolectricTestRunner::class)
class BaseBindingActivityTest {

    @Test
    fun launchesThroughTheLauncherRegisteredAtCreateAndStartsPlainlyBefore() {
        val controller = Robolectric.buildActivity(SettingAty::class.java)
        controller.get().launchActivity(HomeAty::class.java)
        // The screen is not created yet, so the start is recorded as a plain one with request code
        // -1.
        val plain = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(HomeAty::class.java.name, plain.intent.component!!.className)
        assertEquals(-1, plain.requestCode)

        controller.setup().get().launchActivity(HomeAty::class.java)
        val launched = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(HomeAty::class.java.name, launched.intent.component!!.className)
        // After setup, the launcher registered at create is used, which gives a real request code.
        assertNotEquals(-1, launched.requestCode)
    }

    @Test
    fun aRefusalWithNoRationaleOpensTheAppSettings() {
        val controller = Robolectric.buildActivity(SettingAty::class.java)
        val action = PermissionAction(RuntimeEnvironment.getApplication(), controller.get())
        val screen = shadowOf(controller.setup().get())

        // A grant, and a refusal that has already been explained, start no activity.
        action.onResult(mapOf(Manifest.permission.CAMERA to true), false)
        action.onResult(mapOf(Manifest.permission.CAMERA to false), true)
        assertNull(screen.nextStartedActivity)

        // Asked for and refused: the answer reaches onResult.
        action.request(arrayOf(Manifest.permission.CAMERA))
        // The request is recorded rather than shown as a system prompt, so the test replays the
        // user's answer by hand.
        val asked = screen.lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The denial comes with no rationale to show, which sends the user to the app details
        // page.
        controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        val settings = screen.nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        // The settings intent targets this app's own package through a package: URI.
        assertEquals("package:com.laser.simulated.prank.virtual", settings.dataString)
    }
}
