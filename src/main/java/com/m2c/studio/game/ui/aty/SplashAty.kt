/*
 * Shows a progress bar that fills over about two seconds, then opens HomeAty and finishes, while
 * ConfigLoadTask runs on SaberCore's scope on the IO dispatcher. A daemon Timer ticks at a fixed
 * rate, and each tick moves to the main thread through lifecycleScope. There it either advances
 * the bar by one or, once the bar is full, cancels the timer and launches Home. onDestroy cancels
 * the timer, and back presses are ignored.
 */
package com.m2c.studio.game.ui.aty

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.laser.simulated.prank.virtual.R
import com.m2c.studio.game.ActivitySplashBinding
import com.m2c.studio.game.BaseBindingActivity
import com.m2c.studio.game.ConfigLoadTask
import com.m2c.studio.game.SaberCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class SplashAty : BaseBindingActivity<ActivitySplashBinding>() {
    /**
     * The true flag makes the timer thread a daemon, so it does not keep the process alive.
     */
    private val timer = Timer("CountdownTimer", true)

    override fun createBinding(): ActivitySplashBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        var id = R.id.ll_progress
        val llProgress = view.findViewById<LinearLayout>(R.id.ll_progress)
        if (llProgress != null) {
            id = R.id.pb_progress
            val pbProgress = view.findViewById<ProgressBar>(R.id.pb_progress)
            if (pbProgress != null) {
                return ActivitySplashBinding(view as ConstraintLayout, llProgress, pbProgress)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        binding.pbProgress.progress = 0
        // Integer division: a max of 100 gives a 20 ms period and 100 ticks, about 2 s in all,
        // while a max of 3 gives 666 ms.
        val period = 2000L / binding.pbProgress.max
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                // The timer thread must not touch views, so each tick hops to the main thread;
                // after the activity is destroyed, launches on lifecycleScope no longer run.
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        if (binding.pbProgress.max == binding.pbProgress.progress) {
                            timer.cancel()
                            // Ticks queued before the cancel also find the bar full; only the
                            // first one opens Home.
                            if (!isFinishing) {
                                launchActivity(HomeAty::class.java)
                                finish()
                            }
                        } else {
                            binding.pbProgress.progress = binding.pbProgress.progress + 1
                        }
                    }

                }
            }
        }, Date(), period)
        // Not tied to this activity, so the load keeps going after the splash finishes.
        SaberCore.INSTANCE.scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) { ConfigLoadTask() }
        }
    }

    override fun onDestroy() {
        // Stops further ticks if the activity is destroyed before the bar fills.
        timer.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

}
