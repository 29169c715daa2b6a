/*
 * A single Robolectric test runs TestMainDele from setup to destroy. It reads private fields by
 * reflection to check that the push agent is enabled with PushMessageService as its service. It
 * also checks that back, instead of finishing, posts message 1 to the ad helper's handler, which
 * runs once the looper idles.
 */
package com.m2c.studio.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TestMainDeleTest {

    @Test
    public void screenRunsItsLifeWithPushAndBackGoesToTheAdHelper() {
        ActivityController<TestMainDele> controller = Robolectric.buildActivity(TestMainDele.class).setup();
        TestMainDele activity = controller.get();
        PushAgent agent = PushAgent.getInstance(activity);
        assertTrue(ReflectionHelpers.<Boolean>getField(agent, "enabled"));
        assertEquals(PushMessageService.class, ReflectionHelpers.getField(agent, "pushIntentServiceClass"));

        AdBannerHelper adHelper = ReflectionHelpers.getField(activity, "adHelper");
        activity.onBackPressed();
        // Back only posts the message; it is still pending until the looper runs.
        assertTrue(adHelper.getHandler().hasMessages(1));
        shadowOf(getMainLooper()).idle();
        assertFalse(adHelper.getHandler().hasMessages(1));
        assertFalse(activity.isFinishing());

        // The full teardown must still reach a destroyed activity after the back press.
        controller.pause().stop().destroy();
        assertTrue(activity.isDestroyed());
    }
}
