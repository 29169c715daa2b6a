/*
 * Shows one lightsaber in detail and lets the user restyle it. initView reads the saber from the
 * launching intent and lays out the saber view for double or single blades and for an optional
 * handle light. The vertical color bar, the background chooser and the settings popup are opened
 * from the top buttons. Color and background picks are written into mSaber and passed to
 * SaberCore.updateSaberData on SaberCore's own scope. Shake events reach this activity only
 * between onResume and onPause, while it is registered with the shared ShakeDetector.
 */
package com.m2c.studio.game.ui.aty

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.laser.simulated.prank.virtual.R
import com.m2c.studio.game.ActivitySaberDetailBinding
import com.m2c.studio.game.AnimationEndListener
import com.m2c.studio.game.SoundManager
import com.m2c.studio.game.BaseBindingActivity
import com.m2c.studio.game.DialogDetailSettingBinding
import com.m2c.studio.game.FlashToggle
import com.m2c.studio.game.LightSaberEntity
import com.m2c.studio.game.PopupWindowChangeSaberBg
import com.m2c.studio.game.SaberApp
import com.m2c.studio.game.SaberCore
import com.m2c.studio.game.SaberTouchListener
import com.m2c.studio.game.ScaleOnTouchListener
import com.m2c.studio.game.SettingItemClick
import com.m2c.studio.game.ShakeDetector
import com.m2c.studio.game.ShakeToggle
import com.m2c.studio.game.SoundToggle
import com.m2c.studio.game.VibrateToggle
import com.m2c.studio.game.buildPulseAnimator
import com.m2c.studio.game.dp
import com.m2c.studio.game.getBoolean
import com.m2c.studio.game.ui.view.ColorSeekBarVertical
import com.m2c.studio.game.ui.view.GradientTextViewX
import com.m2c.studio.game.ui.view.SaberView
import com.m2c.studio.game.ui.view.StatusBarView
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Serves as the click listener for the four top buttons and as a shake listener; mSaber must be
 * set by initView before any handler runs.
 */
class SaberDetailAty : BaseBindingActivity<ActivitySaberDetailBinding>(), View.OnClickListener,
    ShakeDetector.ShakeListener {

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    /**
     * Assigned in initView from the intent extra. If initView finishes early it stays unset, which
     * is why onDestroy checks isInitialized.
     */
    lateinit var mSaber: LightSaberEntity
    /**
     * Kept so onDestroy can cancel the infinitely repeating hint animations.
     */
    var pulseAnimatorSet: AnimatorSet? = null

    /**
     * Inflates without a parent and then looks up each required child in a fixed order. missingId
     * always holds the id being looked up, so the exception names the first absent view. For
     * example, if iv_hand is absent, the chain stops with missingId = R.id.iv_hand.
     */
    override fun createBinding(): ActivitySaberDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_saber_detail, null, false)
        var missingId = R.id.color_palette
        val colorPalette = view.findViewById<ColorSeekBarVertical>(R.id.color_palette)
        if (colorPalette != null) {
            missingId = R.id.g_guide
            val gGuide = view.findViewById<Group>(R.id.g_guide)
            if (gGuide != null) {
                missingId = R.id.gtv_guide
                val gtvGuide = view.findViewById<GradientTextViewX>(R.id.gtv_guide)
                if (gtvGuide != null) {
                    missingId = R.id.iv_back
                    val ivBack = view.findViewById<ImageView>(R.id.iv_back)
                    if (ivBack != null) {
                        missingId = R.id.iv_change_bg
                        val ivChangeBg = view.findViewById<ImageView>(R.id.iv_change_bg)
                        if (ivChangeBg != null) {
                            missingId = R.id.iv_change_color
                            val ivChangeColor = view.findViewById<ImageView>(R.id.iv_change_color)
                            if (ivChangeColor != null) {
                                missingId = R.id.iv_hand
                                val ivHand = view.findViewById<ImageView>(R.id.iv_hand)
                                if (ivHand != null) {
                                    missingId = R.id.iv_setting
                                    val ivSetting = view.findViewById<ImageView>(R.id.iv_setting)
                                    if (ivSetting != null) {
                                        missingId = R.id.saber_view
                                        val saberView = view.findViewById<SaberView>(R.id.saber_view)
                                        if (saberView != null) {
                                            missingId = R.id.sbv
                                            val sbv = view.findViewById<StatusBarView>(R.id.sbv)
                                            if (sbv != null) {
                                                missingId = R.id.sp_top_bar
                                                val spTopBar = view.findViewById<Space>(R.id.sp_top_bar)
                                                if (spTopBar != null) {
                                                    // The root is cast to ConstraintLayout. A different
                                                    // root type fails here with ClassCastException, not
                                                    // with the NullPointerException below.
                                                    return ActivitySaberDetailBinding(
                                                        view as ConstraintLayout,
                                                        colorPalette,
                                                        gGuide,
                                                        gtvGuide,
                                                        ivBack,
                                                        ivChangeBg,
                                                        ivChangeColor,
                                                        ivHand,
                                                        ivSetting,
                                                        saberView,
                                                        sbv,
                                                        spTopBar
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id is turned into its resource name for
        // the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        // The safe cast turns both a missing extra and an object of another type into null, and
        // the activity then closes before any view is configured.
        val saber = intent.getSerializableExtra("SABER_KEY") as? LightSaberEntity
        if (saber == null) {
            finish()
            return
        }
        mSaber = saber

        // These are the same four views that onClick dispatches on; setClick receives each one
        // together with this activity.
        listOf(binding.ivBack, binding.ivChangeColor, binding.ivSetting, binding.ivChangeBg)
            .forEach { SoundManager.setClick(it, this) }

        // Shared press feedback for the top buttons
        val pressTouchListener = ScaleOnTouchListener(0.9f)
        // A single ScaleOnTouchListener instance with factor 0.9 is shared by all four buttons.
        listOf(binding.ivBack, binding.ivChangeColor, binding.ivSetting, binding.ivChangeBg)
            .forEach { it.setOnTouchListener(pressTouchListener) }

        binding.colorPalette.setOnColorChangeListener(object :
            ColorSeekBarVertical.OnColorChangeListener {
            // Fires repeatedly while dragging and only repaints the blade. Persisting is left to
            // onColorSelected, so storage is not written on every drag step.
            override fun onColorChanged(color: Int, position: Float) {
                mSaber.color = color
                binding.saberView.applyColor(mSaber)
            }

            override fun onColorSelected(color: Int, position: Float) {
                mSaber.color = color
                binding.saberView.applyColor(mSaber)
                // Launched on SaberCore's scope rather than lifecycleScope, so the update is not
                // tied to this activity's lifecycle.
                SaberCore.INSTANCE.scope.launch { SaberCore.INSTANCE.updateSaberData(mSaber) }
            }
        })

        val saberView = binding.saberView
        val saberBinding = saberView.binding
        // The handle image is loaded into ivHandle, which the isDouble branch below also resizes.
        Glide.with(saberView.context).load(saber.handleRes).into(saberBinding.ivHandle)
        // Background and color are bound from the intent's saber, which is the same object as
        // mSaber.
        saberView.bindBackgroundImage(saber)
        saberView.applyColor(saber)

        // Without a handle light, the space keeps the value from the layout file.
        if (saber.showHandleLight) {
            // Sets the handle-light space's vertical position from the saber. The params must be
            // reassigned for ConstraintLayout to lay the view out again.
            val spaceParams = saberBinding.spMaxEnd.layoutParams as ConstraintLayout.LayoutParams
            spaceParams.verticalBias = saber.handleLightPosition
            saberBinding.spMaxEnd.layoutParams = spaceParams
        }
        val handleReferenceParams = saberBinding.ivHandleReference.layoutParams as ConstraintLayout.LayoutParams
        // A double saber centers the handle reference (bias 0.5), while a single saber pins it to
        // the bottom (bias 1.0). The handle and handle light below use the same rule.
        handleReferenceParams.verticalBias = if (saber.isDouble) 0.5f else 1.0f
        saberBinding.ivHandleReference.layoutParams = handleReferenceParams

        val handleParams = saberBinding.ivHandle.layoutParams as ConstraintLayout.LayoutParams
        handleParams.verticalBias = if (saber.isDouble) 0.5f else 1.0f
        saberBinding.ivHandle.layoutParams = handleParams

        val minBottomParams = saberBinding.spMinBottom.layoutParams as ConstraintLayout.LayoutParams
        // Only one constraint is set in each case. A double saber ties the top of spMinBottom to
        // the bottom of spMaxStart, and a single saber ties it to the top of the handle; the other
        // constraints keep their layout values.
        if (saber.isDouble) minBottomParams.topToBottom = saberBinding.spMaxStart.id
        else minBottomParams.topToTop = saberBinding.ivHandle.id
        saberBinding.spMinBottom.layoutParams = minBottomParams

        val handleLightParams = saberBinding.clHandleLight.layoutParams as ConstraintLayout.LayoutParams
        handleLightParams.verticalBias = if (saber.isDouble) 0.5f else 1.0f
        saberBinding.clHandleLight.layoutParams = handleLightParams

        // Touches on the blade go to SaberTouchListener, which receives this activity.
        binding.saberView.setOnTouchListener(SaberTouchListener(this))

        // Both hints pulse over 800 ms: the hand scales from 1.0 to 1.2 and the label from 1.0 to
        // 1.15. REVERSE with INFINITE makes them swing back and forth until onDestroy cancels the
        // set.
        val buttonAnimator =
            binding.ivHand.buildPulseAnimator(800L, floatArrayOf(1.0f, 1.2f)).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
        val labelAnimator =
            binding.gtvGuide.buildPulseAnimator(800L, floatArrayOf(1.0f, 1.15f)).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
        // The repeat settings live on the child animators, so playTogether only starts both at
        // once.
        pulseAnimatorSet = AnimatorSet().apply {
            playTogether(buttonAnimator, labelAnimator)
        }
        pulseAnimatorSet?.start()
    }

    // Shrinks and hides the palette, then turns the blade off unless it is being touched.
    fun collapsePalette() {
        val paletteView = binding.colorPalette
        val params = paletteView.layoutParams as ConstraintLayout.LayoutParams
        // The height is reset to the full 0.33 first, so the collapse always animates the whole
        // range even if an expand was still running.
        params.matchConstraintPercentHeight = 0.33f
        paletteView.layoutParams = params
        paletteView.isVisible = true

        // Animates the palette's percent height from 0.33 to 0.06 over 500 ms. The same params
        // object is mutated on each frame and reassigned to force a relayout.
        ValueAnimator.ofFloat(0.33f, 0.06f).apply {
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                params.matchConstraintPercentHeight = value
                paletteView.layoutParams = params
            }
            duration = 500L
            addListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // The palette stays visible until the animation ends. The next open in onClick
                    // starts again from 0.06.
                    paletteView.isVisible = false
                    animation.cancel()
                }
            })
            start()
        }

        // The 500 ms wait matches the collapse animation. touching and lightOn are read after the
        // wait, so a touch that starts during the collapse keeps the blade lit.
        lifecycleScope.launch {
            coroutineScope { delay(500) }
            if (binding.saberView.touching.not() && binding.saberView.lightOn) {
                binding.saberView.hide(mSaber)
            }
        }
    }

    /**
     * On each ACTION_DOWN the raw screen point is compared with the palette's on-screen bounds.
     * The comparisons are strict, so for a palette at left 900 with width 100, rawX 950 is inside
     * and rawX 900 is outside. The event is always passed to super, so the touched view still gets
     * it after a collapse.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val colorPalette = binding.colorPalette
            val loc = IntArray(2)
            colorPalette.getLocationOnScreen(loc)
            val left = loc[0]
            val top = loc[1]
            val right = left + colorPalette.width
            val bottom = top + colorPalette.height
            val isInPalette =
                ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom
            // Collapses only a visible palette; a touch inside it is left for the color bar to
            // handle.
            if (isInPalette.not() && binding.colorPalette.isVisible) {
                collapsePalette()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Does nothing while the blade is off. Vibration and the swing sound are gated separately by
     * their SoundManager settings.
     */
    override fun onShake(hardnessX: Double) {
        if (binding.saberView.lightOn) {
            if (SoundManager.isVibrateOn()) {
                SoundManager.vibrate()
            }
            if (SoundManager.isShakeOn()) {
                // random() over 1..4 picks one of the four swing sounds with equal odds; the else
                // branch is never reached by that range.
                val swingSound =
                    when ((1..4).random()) {
                        1 -> SoundManager.SoundType.SWING1
                        2 -> SoundManager.SoundType.SWING2
                        3 -> SoundManager.SoundType.SWING3
                        4 -> SoundManager.SoundType.SWING4
                        else -> SoundManager.SoundType.SWING1
                    }
                SoundManager.playSound(swingSound)
            }
            SoundManager.isShakeOn()
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.ivBack -> {
                onBackPressedDispatcher.onBackPressed()
            }

            binding.ivChangeColor -> {
                // The first color tap hides the guide group for good, since nothing in this class
                // shows it again.
                binding.gGuide.isGone = true
                if (binding.colorPalette.isVisible) {
                    collapsePalette()
                } else {
                    val colorPalette = binding.colorPalette
                    val params =
                        colorPalette.layoutParams as ConstraintLayout.LayoutParams
                    // Opening starts at 0.06 of the parent height and grows to 0.33 over 500 ms,
                    // the reverse of collapsePalette.
                    params.matchConstraintPercentHeight = 0.06f // Start small
                    colorPalette.layoutParams = params
                    colorPalette.isVisible = true
                    // Moves the bar's position to the saber's current color before it is shown
                    // growing.
                    colorPalette.setPositionByColor(mSaber.color)
                    ValueAnimator.ofFloat(0.06f, 0.33f)
                        .apply {
                            addUpdateListener { animation ->
                                val value = animation.animatedValue as Float
                                params.matchConstraintPercentHeight = value
                                colorPalette.layoutParams = params
                            }
                            duration = 500L
                            addListener(object : AnimationEndListener() {})
                            start()
                        }
                    // Opening the palette lights the blade if it is off, so color changes can be
                    // seen.
                    if (binding.saberView.lightOn.not()) {
                        binding.saberView.show(mSaber)
                    }
                }
            }

            binding.ivSetting -> {
                val rootView = binding.root
                val anchorView: View = binding.ivSetting
                // New toggle objects are built on each tap. SoundToggle and FlashToggle take this
                // activity, while ShakeToggle and VibrateToggle are used as objects.
                val sound = SoundToggle(this)
                val shake = ShakeToggle
                val vib = VibrateToggle
                val flash = FlashToggle(this)
                val contentView = layoutInflater.inflate(R.layout.dialog_detail_setting, null)
                // A focusable popup with a transparent background and outside touch enabled, so a
                // tap outside dismisses it.
                val popupWindow = PopupWindow(
                    contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                ).apply {
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isFocusable = true
                    isOutsideTouchable = true
                }
                // The same missing-id chain as createBinding, applied to the popup's content view.
                var missingId = R.id.ll_root
                val llRoot = contentView.findViewById<LinearLayout>(R.id.ll_root)
                if (llRoot != null) {
                    missingId = R.id.tv_flash
                    val tvFlash = contentView.findViewById<TextView>(R.id.tv_flash)
                    if (tvFlash != null) {
                        missingId = R.id.tv_shake
                        val tvShake = contentView.findViewById<TextView>(R.id.tv_shake)
                        if (tvShake != null) {
                            missingId = R.id.tv_sound
                            val tvSound = contentView.findViewById<TextView>(R.id.tv_sound)
                            if (tvSound != null) {
                                missingId = R.id.tv_vibrate
                                val tvVibrate = contentView.findViewById<TextView>(R.id.tv_vibrate)
                                if (tvVibrate != null) {
                                    DialogDetailSettingBinding(
                                        contentView as ConstraintLayout,
                                        llRoot,
                                        tvFlash,
                                        tvShake,
                                        tvSound,
                                        tvVibrate
                                    ).apply {
                                        // Marks each row as activated from the current setting.
                                        // Flash is read from the "flash" preference, which
                                        // defaults to true when unset.
                                        llRoot.children.forEach {
                                            if (it == this.tvSound) {
                                                it.isActivated = SoundManager.isSoundOn()
                                            } else if (it == this.tvShake) {
                                                it.isActivated = SoundManager.isShakeOn()
                                            } else if (it == this.tvVibrate) {
                                                it.isActivated = SoundManager.isVibrateOn()
                                            } else if (it == this.tvFlash) {
                                                it.isActivated = getBoolean(
                                                    SaberApp.getContext(),
                                                    "flash",
                                                    true
                                                )
                                            }
                                        }

                                        // Each row gets its own SettingItemClick, built with the
                                        // binding, the four toggles and the popup.
                                        this.llRoot.children.forEach {
                                            it.setOnClickListener(
                                                SettingItemClick(
                                                    this,
                                                    sound,
                                                    shake,
                                                    vib,
                                                    flash,
                                                    popupWindow
                                                )
                                            )
                                        }
                                        val loc = IntArray(2)
                                        anchorView.getLocationOnScreen(loc)

                                        // With END|TOP gravity, x is an inset of 22 dp from the
                                        // right edge. y adds the anchor's width to its top, so it
                                        // assumes a square icon: for top 60 px and width 48 px, y
                                        // is 108.
                                        val x = 22f.dp()
                                        val y = loc[1] + anchorView.width
                                        popupWindow.showAtLocation(rootView, Gravity.END or Gravity.TOP, x, y)
                                    }
                                    // Returning here skips the exception that follows, which is
                                    // reached only when a popup view is missing.
                                    return
                                }
                            }
                        }
                    }
                }
                val resourceName = contentView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            binding.ivChangeBg -> {
                // The callback receives the chosen background index. It stores that background, rebinds
                // the background image and sends the saber to updateSaberData.
                PopupWindowChangeSaberBg(this, SaberCore.INSTANCE.backgroundIds.indexOf(mSaber.backgroundRes)) {
                    mSaber.backgroundRes = SaberCore.INSTANCE.backgroundIds[it]
                    binding.saberView.bindBackgroundImage(mSaber)
                    SaberCore.INSTANCE.scope.launch { SaberCore.INSTANCE.updateSaberData(mSaber) }
                }.show()
            }
        }
    }

    override fun onDestroy() {
        // SoundManager is released and stopped before the saber animations and the hint pulse are
        // cancelled.
        SoundManager.release()
        SoundManager.stop()
        if (::mSaber.isInitialized) binding.saberView.cancelAnimations(mSaber)
        pulseAnimatorSet?.cancel()
        // Passes null to provideSaberDao on SaberCore's scope, so that call can outlive this
        // activity.
        SaberCore.INSTANCE.scope.launch { SaberCore.provideSaberDao(null) }
        super.onDestroy()
    }

    /**
     * Stops any playing sound. It then makes sure the shared detector exists, using a
     * double-checked lock on the class, and unregisters this activity.
     */
    override fun onPause() {
        super.onPause()
        SoundManager.stop()
        if (ShakeDetector.instance == null) {
            synchronized(ShakeDetector::class.java) {
                if (ShakeDetector.instance == null) {
                    ShakeDetector.instance = ShakeDetector()
                }
            }
        }
        ShakeDetector.instance?.let { it.listeners.remove(this) }
    }

    /**
     * Registers this activity with the shared detector, creating the detector under the same
     * double-checked lock if needed, so shakes arrive only while the activity is resumed.
     */
    override fun onResume() {
        super.onResume()
        if (ShakeDetector.instance == null) {
            synchronized(ShakeDetector::class.java) {
                if (ShakeDetector.instance == null) {
                    ShakeDetector.instance = ShakeDetector()
                }
            }
        }
        ShakeDetector.instance?.let { it.listeners.add(this) }
    }

    /**
     * Reapplies immersive full-screen flags on every focus change, including when focus returns
     * from the settings popup.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                )
    }
}
