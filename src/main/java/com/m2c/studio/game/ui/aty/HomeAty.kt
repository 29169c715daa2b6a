/*
 * Builds the home screen: a settings button, a saber list whose contents are produced off the main
 * thread, and a rate prompt shown on a schedule. createBinding inflates the layout, and initView
 * wires the click and touch handling, the list adapter and the rate check. onCreate and onDestroy
 * run HomeCreateTask and the sound unload on SoundManager.scope. The list's scroll state passes
 * through the view model: onSaveInstanceState captures it, onRestoreInstanceState takes it back
 * from the bundle, and onResume applies it to the layout manager.
 */
package com.m2c.studio.game.ui.aty

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.laser.simulated.prank.virtual.R
import com.m2c.studio.game.ActivityHomeBinding
import com.m2c.studio.game.AdapterBinder
import com.m2c.studio.game.AdapterFactory
import com.m2c.studio.game.AppRater
import com.m2c.studio.game.SoundManager
import com.m2c.studio.game.BaseHomeActivity
import com.m2c.studio.game.ConfigLoadTask
import com.m2c.studio.game.DialogListener
import com.m2c.studio.game.HomeCreateTask
import com.m2c.studio.game.HomeViewModel
import com.m2c.studio.game.RateDialog
import com.m2c.studio.game.SaberApp
import com.m2c.studio.game.SaberCore
import com.m2c.studio.game.SaberListAdapter
import com.m2c.studio.game.ScaleOnTouchListener
import com.m2c.studio.game.SettingClick
import com.m2c.studio.game.UnloadSaberSoundAction
import com.m2c.studio.game.ViewPost
import com.m2c.studio.game.getBoolean
import com.m2c.studio.game.getEditor
import com.m2c.studio.game.ui.view.RecyclerViewPlus
import com.m2c.studio.game.ui.view.StatusBarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeAty : BaseHomeActivity<ActivityHomeBinding, HomeViewModel>() {

    override fun viewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun createBinding(): ActivityHomeBinding {
        // With a null parent and attach set to false, the inflated root comes back as-is, which is
        // what the ConstraintLayout cast below relies on.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)
        // id always holds the view currently being looked up, so the exception names the first
        // missing view; if rv_lasers is absent, id is still R.id.rv_lasers when the chain falls
        // through.
        var id = R.id.iv_setting
        val ivSetting = view.findViewById<ImageView>(R.id.iv_setting)
        if (ivSetting != null) {
            id = R.id.rv_lasers
            val rvLasers = view.findViewById<RecyclerViewPlus>(R.id.rv_lasers)
            if (rvLasers != null) {
                id = R.id.sbv
                val sbv = view.findViewById<StatusBarView>(R.id.sbv)
                if (sbv != null) {
                    id = R.id.sp_top
                    val spTop = view.findViewById<Space>(R.id.sp_top)
                    if (spTop != null) {
                        return ActivityHomeBinding(view as ConstraintLayout, ivSetting, rvLasers, sbv, spTop)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        SoundManager.setClick(binding.ivSetting, SettingClick(this))
        val views = arrayOf<View>(binding.ivSetting)
        // One listener instance is shared by every view in the array, so adding a view to the
        // array gives it the same 0.9 scale.
        val scaleOnTouchListener = ScaleOnTouchListener(0.9f)
        for (view in views) {
            view.setOnTouchListener(scaleOnTouchListener)
        }
        // The factory is set inside also, before the assignment, so the adapter already has it
        // when the RecyclerView receives it.
        binding.rvLasers.adapter = SaberListAdapter().also { adapter ->
            adapter.factory = AdapterFactory(AdapterBinder(this@HomeAty, adapter))
        }
        // Tied to lifecycleScope, so loading is cancelled if the activity is destroyed first;
        // ConfigLoadTask is built on IO and its result is submitted back on the main thread.
        lifecycleScope.launch {
            val adapter = binding.rvLasers.adapter as SaberListAdapter
            adapter.submitList(coroutineScope {
                withContext(Dispatchers.IO) { ConfigLoadTask() }
            })
        }
        // Posted to the list's message queue, so ViewPost runs on the main thread after initView
        // has returned.
        binding.rvLasers.post(ViewPost(this))
        // Defaults to false, so the rate check below is skipped until "hasShowLightSaber" has been
        // stored as true.
        SaberCore.hasShownLightSaber = getBoolean(SaberApp.instance, "hasShowLightSaber", false)
        if (SaberCore.hasShownLightSaber && !AppRater.hasRated(this@HomeAty)) {
            // Decide from the show count and the last show time whether the rate dialog is due
            var rateDialogDue = false
            if (!AppRater.hasRated(SaberApp.instance)) {
                val currentTimeMillis = System.currentTimeMillis()
                val context: Context = SaberApp.instance
                val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                // Stays 0 when no time is stored, so any elapsed-time check passes against it.
                var lastShownTime = 0L
                if (sharedPreferences.contains("RateDialogShowTime")) {
                    lastShownTime = sharedPreferences.getLong("RateDialogShowTime", 0L)
                }

                val rateDialogShowCount: Int = SaberCore.INSTANCE.rateDialogShowCount
                // With a count of 0 the dialog is due at once, with 1 once ONE_DAY_MILLIS has
                // passed since the last show, and with 2 once TWO_DAYS_MILLIS has passed; any
                // other count, including one at or above the limit, never makes it due.
                if (rateDialogShowCount < SaberCore.RATE_DIALOG_SHOW_LIMIT) {
                    if (rateDialogShowCount == 0) {
                        rateDialogDue = true
                    } else if (rateDialogShowCount != 1) {
                        if (rateDialogShowCount == 2 && currentTimeMillis - lastShownTime >= SaberCore.TWO_DAYS_MILLIS) {
                            rateDialogDue = true
                        }
                    } else if (currentTimeMillis - lastShownTime >= SaberCore.ONE_DAY_MILLIS) {
                        rateDialogDue = true
                    }
                }
            }
            if (rateDialogDue) {
                // The count and time are committed synchronously before the dialog opens, so the
                // next check counts this show even if the dialog is dismissed without a rating.
                val showCount = SaberCore.INSTANCE.rateDialogShowCount + 1
                val countEditor = getEditor(SaberApp.instance)
                countEditor.putInt("RateDialogShowCount", showCount)
                countEditor.commit()
                val timeEditor = getEditor(SaberApp.instance)
                timeEditor.putLong("RateDialogShowTime", System.currentTimeMillis())
                timeEditor.commit()
                val rateDialog : RateDialog = RateDialog(this@HomeAty,object : DialogListener{
                    // Only a high rating leads to AppRater.rate; a low rating does nothing.
                    override fun onHighRating() {
                        AppRater.rate(this@HomeAty)
                    }
                    override fun onLowRating() {

                    }
                })
                rateDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started on SoundManager.scope, so it is not cancelled with this activity's lifecycle.
        SoundManager.scope.launch {
            HomeCreateTask()
        }
    }

    /**
     * This runs on SoundManager.scope rather than lifecycleScope so the unload is not cancelled along
     * with this activity.
     */
    override fun onDestroy() {
        SoundManager.scope.launch {
            UnloadSaberSoundAction().run { unloadSaberSound() }
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null layout manager leaves a null state, which is saved as-is.
        viewModel.recyclerViewState = binding.rvLasers.layoutManager?.onSaveInstanceState()
        outState.putParcelable("recyclerViewState", viewModel.recyclerViewState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val parcelable = savedInstanceState.getParcelable<Parcelable>("recyclerViewState")
        if (parcelable != null) {
            // A missing entry keeps whatever state the view model already holds.
            viewModel.recyclerViewState = parcelable
        }
    }

    override fun onResume() {
        super.onResume()
        // Android calls onRestoreInstanceState before onResume, so state restored there is applied
        // here; it is also reapplied on every later resume.
        viewModel.recyclerViewState?.let { binding.rvLasers.layoutManager?.onRestoreInstanceState(it) }
    }
}
