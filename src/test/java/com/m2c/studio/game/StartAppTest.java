/*
 * Robolectric tests start the app the way the system would and follow it into the home screen. The
 * first test takes the launcher class from the package manager's launch intent, checks the splash
 * progress bar and that back is ignored, waits in real time for the splash to finish, then opens
 * HomeAty from the intent it started and waits for sixteen items in its list. show draws each
 * screen's window into a bitmap and saves it as a PNG, which needs native graphics to give real
 * pixels. The second test checks that the splash timer thread named "CountdownTimer" ends, both on
 * early destroy and after it opens home once.
 */
package com.m2c.studio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.laser.simulated.prank.virtual.R;
import com.m2c.studio.game.ui.aty.HomeAty;
import com.m2c.studio.game.ui.aty.SplashAty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The program's start, as README's start command runs it: the manifest's launcher screen comes up
 * as the system would start it and runs into the home screen; each screen reached is printed and
 * saved as a picture under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    /**
     * Numbers the saved pictures in order; a new instance per test starts it again at zero.
     */
    private int screens;

    @Test
    public void launcherRunsIntoHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest, so the test follows whatever screen is
        // declared there.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create, so the progress bar is still at zero and back can be tried before the timer
        // runs.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        Activity splash = controller.get();
        ProgressBar progress = splash.findViewById(R.id.pb_progress);
        assertEquals(0, progress.getProgress());
        splash.onBackPressed();
        assertFalse("Back is ignored on the splash", splash.isFinishing());
        // visible() attaches the window, giving the decor view a size for show.
        controller.start().resume().visible();
        show(splash);
        // The timer is a real thread, so real time must pass while the looper is idled.
        runUntil(splash::isFinishing);
        assertEquals(progress.getMax(), progress.getProgress());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeAty.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeAty.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_lasers);
        // Sixteen items are the sixteen default sabers; loading may finish after setup returns.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 16);
        show(home);
    }

    @Test
    public void splashOpensHomeOnceAndStopsItsTimer() throws Exception {
        // Destroyed right after setup, the splash must still end its timer thread.
        Robolectric.buildActivity(SplashAty.class).setup().destroy();
        assertTimersEnd();

        Activity splash = Robolectric.buildActivity(SplashAty.class).setup().get();
        // While the main thread is busy, more ticks queue up than the bar has steps.
        Thread.sleep(3000);
        // One idle runs every queued tick at once; the bar must still open home only once.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(HomeAty.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull("Home opens once", shadowOf(splash).getNextStartedActivity());
        assertTimersEnd();
    }

    private static void assertTimersEnd() throws InterruptedException {
        // The keys are all live threads; each timer thread gets up to two seconds to end.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("CountdownTimer")) {
                thread.join(2000);
                assertFalse("the splash's timer stops", thread.isAlive());
            }
        }
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms for at most ten seconds; the final assertion fails if the condition
        // never held.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("reached in time", done.getAsBoolean());
    }

    private void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen: " + name);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which is non-zero only once the window is
        // visible.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // A relative path under the working directory, numbered so pictures sort in the order
        // reached.
        File file = new File("target/screens/" + (++screens) + "-" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}
