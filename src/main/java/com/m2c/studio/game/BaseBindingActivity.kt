/*
 * Base activity that sets up the window's status bar before the activity is created, then builds
 * the subclass's view binding, shows its root and calls initView. Status bar setup runs in three
 * steps: display cutout handling on Android P and later, a transparent, dimmed or translucent
 * status bar, then dark status bar text. The dark-text mode is read from StatusBarUtil.lightMode,
 * and only when it is zero are MIUI, Flyme and the system API tried in turn, with the one that
 * works stored. Activity launches go through atyAction.
 */
package com.m2c.studio.game

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.m2c.studio.game.base.AtyAction
import com.m2c.studio.game.base.PermissionAction
import java.util.Locale

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity(), ActivityLauncher {
    val className: String = this.javaClass.simpleName
    lateinit var binding: VB
    protected abstract fun createBinding(): VB
    protected abstract fun initView()
    /**
     * Created with this activity during construction; both launch methods route through it.
     */
    val atyAction = AtyAction(this)

    /**
     * Built with the app instance and this activity while the activity is constructed, before
     * onCreate; no reference to it is kept here.
     */
    init {
        PermissionAction(SaberApp.instance, this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        val window: Window = this.window
        val sdkInt = Build.VERSION.SDK_INT
        // Essential devices below Android O keep the default status bar
        if (!(StatusBarUtil.deviceBrand.contains("essential") && sdkInt < Build.VERSION_CODES.O)) {
            if (sdkInt >= Build.VERSION_CODES.P) {
                val decorView: View? = window.decorView
                if (decorView != null) {
                    // An attached decor view is adapted at once; otherwise a DecorAttachListener
                    // holding the window is registered for the attach event.
                    if (ViewCompat.isAttachedToWindow(decorView)) {
                        StatusBarUtil.adaptDisplayCutout(window, decorView)
                    } else {
                        decorView.addOnAttachStateChangeListener(DecorAttachListener(window))
                    }
                }
            }
            // Taken unless useTranslucentFlag() is true or a non-empty romVersion comes with an
            // SDK below M; those cases get FLAG_TRANSLUCENT_STATUS in the else branch.
            if (!StatusBarUtil.useTranslucentFlag() && (TextUtils.isEmpty(StatusBarUtil.romVersion) || sdkInt >= Build.VERSION_CODES.M)) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                val model = Build.MODEL
                // ZUK Z1 and devices without dark status bar text get a dimmed status bar
                if (sdkInt >= Build.VERSION_CODES.M
                    && !(model != null && model.lowercase(Locale.getDefault()).contains("zuk z1"))
                    && !StatusBarUtil.isLightModeUnsupported()
                ) {
                    // Both branches clear the translucent flag and let the window draw the bar
                    // background; they differ only in statusBarColor.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.TRANSPARENT
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = 0x40000000
                }
            } else {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            }
        }
        // Dark status bar text; the working mode is remembered for later activities
        if (!StatusBarUtil.isLightModeUnsupported()) {
            val mode = StatusBarUtil.lightMode
            val romVersion = StatusBarUtil.romVersion
            // A cached mode of 1, 2 or 3 is applied directly; any other non-zero value sets
            // nothing.
            if (mode != 0) {
                when (mode) {
                    1 -> StatusBarUtil.setMiuiLightMode(window, true)
                    2 -> StatusBarUtil.setFlymeLightMode(window, true)
                    3 -> StatusBarUtil.setSystemLightMode(window, true)
                }
            } else if ((("v9" == romVersion && sdkInt < Build.VERSION_CODES.M) || "v5" == romVersion || "v6" == romVersion
                        || "v7" == romVersion || "v8" == romVersion)
                && StatusBarUtil.setMiuiLightMode(window, true)
            ) {
                StatusBarUtil.lightMode = 1
            } else if (StatusBarUtil.setFlymeLightMode(window, true)) {
                StatusBarUtil.lightMode = 2
            } else if (sdkInt >= Build.VERSION_CODES.M) {
                StatusBarUtil.setSystemLightMode(window, true)
                StatusBarUtil.lightMode = 3
            }
        }
        super.onCreate(savedInstanceState)
        binding = createBinding()
        // binding is lateinit; reading it before this assignment throws, so initView must run
        // after it.
        setContentView(binding.root)
        initView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun launchForResult(
        intent: Intent,
        callback: ActivityResultCallback<ActivityResult>?,
        options: ActivityOptionsCompat?
    ) {
        // Delegates to atyAction; callback and options may be null.
        atyAction.launchForResult(intent, callback, options)
    }

    fun launchActivity(
        cls: Class<out Activity>
    ) {
        // The cast throws ClassCastException if atyAction.lifecycleOwner is not a Context; the
        // launch has no result callback or options.
        val context = atyAction.lifecycleOwner as Context
        atyAction.launchForResult(Intent(context, cls), null, null)
    }

}
