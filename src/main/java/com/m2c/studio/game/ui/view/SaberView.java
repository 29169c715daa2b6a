/*
 * Hosts the layered light-saber drawing and drives its on, pulse and off animations along with the
 * matching sounds. The constructor inflates the layout and gathers the child views into binding,
 * which every other method reads. show and hide each call cancelAnimations first. They then build
 * a fresh AnimatorSet of 200 ms parts for the blade layers, adding the handle layers only when the
 * saber's showHandleLight is set. When the show set ends, pulse runs a 150 ms brightness dip, but
 * only while lightOn is true, so clearing lightOn is what stops the pulse.
 */
package com.m2c.studio.game.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.laser.simulated.prank.virtual.R;
import com.m2c.studio.game.AnimationEndListener;
import com.m2c.studio.game.SoundManager;
import com.m2c.studio.game.ContextUtilsKt;
import com.m2c.studio.game.LightSaberEntity;
import com.m2c.studio.game.SaberApp;
import com.m2c.studio.game.SaberCore;
import com.m2c.studio.game.SaberInitAction;
import com.m2c.studio.game.SaberAnimationListener;
import com.m2c.studio.game.SaberViewBinding;
import com.m2c.studio.game.ScopeFactory;
import com.m2c.studio.game.ViewAnimatorsKt;
import com.bumptech.glide.Glide;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * 光剑容器
 */
public final class SaberView extends ConstraintLayout {
    
    /**
     * Read through getSCOPE, which casts the delegate's value to CoroutineScope.
     */
    public final Lazy scopeDelegate = LazyKt.lazy(ScopeFactory.INSTANCE);
    
    /**
     * The current brightness pulse; pulse replaces it on each run and cancelAnimations cancels it.
     * It is null until the first pulse.
     */
    public AnimatorSet pulseAnimator;
    
    /**
     * The last off animation built by hide; null until hide first runs, and cancelled by
     * cancelAnimations.
     */
    public AnimatorSet hideAnimator;
    
    /**
     * The last on animation built by show; its end listener is what starts pulse.
     */
    public AnimatorSet showAnimator;
    
    /**
     * Assigned once in the constructor; every other method reaches the child views through it.
     */
    public SaberViewBinding binding;
    
    public boolean touching;
    
    /**
     * Set true by show after its cancelAnimations call and cleared by cancelAnimations and hide;
     * pulse starts a new set only while it is true.
     */
    public boolean lightOn;
    
    public static final int ZERO;
    
    static {
        ZERO = 0;
    }
    
    /**
     * Child and padding clipping are turned off so light layers moved by translation can still
     * draw past their parents' bounds; the layout is then inflated and bound.
     */
    public SaberView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setClipChildren(false);
        setClipToPadding(false);
        // Because this view is passed as the parent, inflate attaches the layout to it and returns
        // this view, which is why the result can be cast to ConstraintLayout and passed twice into
        // the binding.
        View root = LayoutInflater.from(context).inflate(R.layout.view_saber, this);
        // Each lookup throws at once if the layout lacks the id, so a renamed id fails here
        // instead of as a null later.
        ConstraintLayout clHandleLight = findRequiredView(root, R.id.cl_handle_light);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        ConstraintLayout clSaberLight = findRequiredView(root, R.id.cl_saber_light);
        ImageView ivHandle = findRequiredView(root, R.id.iv_handle);
        ImageView ivHandleLightBackEnd = findRequiredView(root, R.id.iv_handle_light_back_end);
        ImageView ivHandleLightBackStart = findRequiredView(root, R.id.iv_handle_light_back_start);
        ImageView ivHandleLightFore = findRequiredView(root, R.id.iv_handle_light_fore);
        ImageView ivHandleLightMid = findRequiredView(root, R.id.iv_handle_light_mid);
        ImageView ivHandleReference = findRequiredView(root, R.id.iv_handle_reference);
        ImageView ivSaberBackground = findRequiredView(root, R.id.iv_saber_background);
        ImageView ivSaberLightBack = findRequiredView(root, R.id.iv_saber_light_back);
        ImageView ivSaberLightFore = findRequiredView(root, R.id.iv_saber_light_fore);
        ImageView ivSaberLightMid = findRequiredView(root, R.id.iv_saber_light_mid);
        Space spCenter = findRequiredView(root, R.id.sp_center);
        Space spMaxEnd = findRequiredView(root, R.id.sp_max_end);
        Space spMaxStart = findRequiredView(root, R.id.sp_max_start);
        Space spMaxTop = findRequiredView(root, R.id.sp_max_top);
        Space spMinBottom = findRequiredView(root, R.id.sp_min_bottom);
        binding = new SaberViewBinding(rootLayout, clHandleLight, rootLayout,
                clSaberLight, ivHandle, ivHandleLightBackEnd, ivHandleLightBackStart,
                ivHandleLightFore, ivHandleLightMid, ivHandleReference, ivSaberBackground,
                ivSaberLightBack, ivSaberLightFore, ivSaberLightMid, spCenter, spMaxEnd,
                spMaxStart, spMaxTop, spMinBottom);
        // Posting defers SaberInitAction until the handle's message queue runs it, which is after
        // this constructor has returned and the view is attached.
        ivHandle.post(new SaberInitAction(this));
    }
    
    /**
     * 查找布局中必需的子视图，找不到时抛出异常
     */
    private static <T extends View> T findRequiredView(View root, int id) {
        // The generic return lets callers assign to ImageView, Space or ConstraintLayout without a
        // cast; an id bound to the wrong view type fails with ClassCastException at the caller.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName yields the package:type/name form, so the exception names the
            // missing id rather than its number.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
    
    /**
     * The first call runs ScopeFactory.INSTANCE to create the scope, and Kotlin's lazy keeps it,
     * so every later call returns that same scope.
     */
    public final CoroutineScope getSCOPE() {
        return (CoroutineScope) scopeDelegate.getValue();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    
    public final void setTouching(boolean touching) {
        this.touching = touching;
    }
    
    /**
     * 显示光剑
     */
    public final void show(@NonNull LightSaberEntity saber) {
        Intrinsics.checkNotNullParameter(saber, "saber");
        // cancelAnimations clears lightOn, so an earlier show or pulse cancelled here reports its
        // end while lightOn is false and cannot start a pulse; lightOn is set true only
        // afterwards.
        cancelAnimations(saber);
        lightOn = true;
        // 上下移动的距离
        int moveDpDelta = ContextUtilsKt.dp(40.0F);
        // The travel distance is the vertical gap between the center and bottom guide spaces,
        // taken as an absolute value so it is positive whichever one sits higher.
        float distance = Math.abs(binding.spCenter.getY() - binding.spMinBottom.getY());
        // 剑身光条动画
        ImageView lightView = binding.ivSaberLightFore;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightFore");
        // Each blade layer travels one delta further than the layer in front of it. With a
        // distance of 300 px and dp(40F) returning 120, the fore, mid and back layers get 300, 420
        // and 540. The int cast truncates the float distance.
        ValueAnimator editLightForeAnimator = ViewAnimatorsKt.translateY(lightView, 200L, (int) distance, false, null);
        lightView = binding.ivSaberLightMid;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightMid");
        ValueAnimator editLightMidAnimator = ViewAnimatorsKt.translateY(lightView, 200L, (int) distance + moveDpDelta, false, null);
        lightView = binding.ivSaberLightBack;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightBack");
        ValueAnimator editLightBackAnimator = ViewAnimatorsKt.translateY(lightView, 200L, (int) distance + moveDpDelta * 2, false, null);
        lightView = binding.ivSaberLightBack;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightBack");
        // Only the back layer also fades in from 0 to 1, in a second set that runs alongside the
        // movement.
        ValueAnimator backLightAlphaAnimator = ViewAnimatorsKt.animateAlpha(lightView, 200L, new float[]{0.0F, 1.0F}, null);
        AnimatorSet frontLightAnimSet = new AnimatorSet();
        AnimatorSet backLightAnimSet = new AnimatorSet();
        // Handle layers are animated only when the saber shows handle light; otherwise they keep
        // whatever state they had.
        if (saber.showHandleLight) {
            // 光柄光条动画
            float moveDistance = Math.abs(binding.spCenter.getY() - binding.spMinBottom.getY());
            ImageView handleView = binding.ivHandleLightFore;
            Intrinsics.checkNotNullExpressionValue(handleView, "ivHandleLightFore");
            // Unlike the blade, the handle's front layer already uses distance plus one delta, the
            // same as its mid layer, while both back layers use two deltas.
            ValueAnimator editHandleLightFore = ViewAnimatorsKt.translateY(handleView, 200L, (int) moveDistance + moveDpDelta, false, null);
            handleView = binding.ivHandleLightMid;
            Intrinsics.checkNotNullExpressionValue(handleView, "ivHandleLightMid");
            ValueAnimator editHandleMid = ViewAnimatorsKt.translateY(handleView, 200L, (int) moveDistance + moveDpDelta, false, null);
            handleView = binding.ivHandleLightBackEnd;
            Intrinsics.checkNotNullExpressionValue(handleView, "ivHandleLightBackEnd");
            ValueAnimator editHandleBackEnd = ViewAnimatorsKt.translateY(handleView, 200L, (int) moveDistance + moveDpDelta * 2, false, null);
            handleView = binding.ivHandleLightBackEnd;
            Intrinsics.checkNotNullExpressionValue(handleView, "ivHandleLightBackEnd");
            ValueAnimator backEndAlphaAnimator = ViewAnimatorsKt.animateAlpha(handleView, 200L, new float[]{0.0F, 1.0F}, null);
            handleView = binding.ivHandleLightBackStart;
            Intrinsics.checkNotNullExpressionValue(handleView, "ivHandleLightBackStart");
            ValueAnimator editHandleBackStart = ViewAnimatorsKt.translateY(handleView, 200L, (int) moveDistance + moveDpDelta * 2, false, null);
            handleView = binding.ivHandleLightBackStart;
            Intrinsics.checkNotNullExpressionValue(handleView, "ivHandleLightBackStart");
            ValueAnimator backStartAlphaAnimator = ViewAnimatorsKt.animateAlpha(handleView, 200L, new float[]{0.0F, 1.0F}, null);
            // All seven moves start together in one set, and the three fades start together in the
            // other.
            frontLightAnimSet.playTogether(new Animator[]{editLightForeAnimator, editLightMidAnimator, editLightBackAnimator, editHandleLightFore, editHandleMid, editHandleBackEnd, editHandleBackStart});
            backLightAnimSet.playTogether(new Animator[]{backLightAlphaAnimator, backEndAlphaAnimator, backStartAlphaAnimator});
        } else {
            frontLightAnimSet.playTogether(new Animator[]{editLightForeAnimator, editLightMidAnimator, editLightBackAnimator});
            backLightAnimSet.playTogether(new Animator[]{backLightAlphaAnimator});
        }
        // A new set is built on every call, so the one cancelled above is never restarted.
        showAnimator = new AnimatorSet();
        if (showAnimator != null) {
            showAnimator.playTogether(new Animator[]{frontLightAnimSet, backLightAnimSet});
        }
        
        if (showAnimator != null) {
            // On end this calls pulse for the same saber. Cancelling an Animator also fires
            // onAnimationEnd, which is why pulse itself checks lightOn before starting.
            showAnimator.addListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    Intrinsics.checkNotNullParameter(animation, "animation");
                    pulse(SaberView.this, saber);
                }
            });
        }
        
        if (showAnimator != null) {
            showAnimator.start();
        }
        SoundManager soundPlayer = SoundManager.INSTANCE;
        // Any sound still playing is stopped first, whether or not sound is switched on.
        if (soundPlayer.isPlaying()) {
            soundPlayer.stop();
        }
        
        // Sound requests are made only when isSoundOn is true; the background one is the only
        // request passed -1.
        if (soundPlayer.isSoundOn()) {
            SoundManager.SoundType.CLOSE.play(0);
            soundPlayer.playSound(SoundManager.SoundType.START, 0, null);
            soundPlayer.playSound(SoundManager.SoundType.BACKGROUND, -1, null);
        }
        
        // init runs on every show, after the sound requests above.
        soundPlayer.init(SaberApp.getInstance());
        // 记录已经展示过光剑
        if (!(SaberCore.hasShownLightSaber = ContextUtilsKt.getBoolean(SaberApp.getInstance(), "hasShowLightSaber", false))) {
            SaberCore.hasShownLightSaber = true;
            SharedPreferences.Editor editor = ContextUtilsKt.getEditor(SaberApp.getInstance());
            editor.putBoolean("hasShowLightSaber", SaberCore.hasShownLightSaber);
            editor.commit();
        }
    }
    
    /**
     * 隐藏光剑
     */
    public final void hide(@NonNull LightSaberEntity saber) {
        Intrinsics.checkNotNullParameter(saber, "saber");
        // With lightOn false, a show or pulse cancelled here cannot start a new pulse from its end
        // callback.
        cancelAnimations(saber);
        lightOn = false;
        // 编辑光条关闭的动画
        // 前端光条渐隐
        ImageView lightView = binding.ivSaberLightFore;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightFore");
        // The blade layers fade over 200 ms, and the back layer also gets an explicit alpha from 1
        // to 0 in the second set, mirroring show.
        ValueAnimator editorLightForeAnimator = ViewAnimatorsKt.fade(lightView, 200L, false, null);
        // 中部光条渐隐
        lightView = binding.ivSaberLightMid;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightMid");
        ValueAnimator editorLightMidAnimator = ViewAnimatorsKt.fade(lightView, 200L, false, null);
        // 后端光条渐隐
        lightView = binding.ivSaberLightBack;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightBack");
        ValueAnimator editorLightBackAnimator = ViewAnimatorsKt.fade(lightView, 200L, false, null);
        lightView = binding.ivSaberLightBack;
        Intrinsics.checkNotNullExpressionValue(lightView, "ivSaberLightBack");
        ValueAnimator backLightAlphaAnimator = ViewAnimatorsKt.animateAlpha(lightView, 200L, new float[]{1.0F, 0.0F}, null);
        // 光条渐隐动画
        AnimatorSet frontLightAnimSet = new AnimatorSet();
        // 后部光条的透明度动画
        AnimatorSet backLightAnimSet = new AnimatorSet();
        // Handle layers fade only when showHandleLight is set; with it unset they are left as they
        // are.
        if (saber.showHandleLight) {
            // 光柄光条的关闭动画
            lightView = binding.ivHandleLightFore;
            Intrinsics.checkNotNullExpressionValue(lightView, "ivHandleLightFore");
            ValueAnimator handleForeAnimator = ViewAnimatorsKt.fade(lightView, 200L, false, null);
            lightView = binding.ivHandleLightMid;
            Intrinsics.checkNotNullExpressionValue(lightView, "ivHandleLightMid");
            ValueAnimator handleMidAnimator = ViewAnimatorsKt.fade(lightView, 200L, false, null);
            lightView = binding.ivHandleLightBackEnd;
            Intrinsics.checkNotNullExpressionValue(lightView, "ivHandleLightBackEnd");
            ValueAnimator handleBackEndAnimator = ViewAnimatorsKt.fade(lightView, 200L, false, null);
            lightView = binding.ivHandleLightBackEnd;
            Intrinsics.checkNotNullExpressionValue(lightView, "ivHandleLightBackEnd");
            ValueAnimator handleBackEndAlphaAnimator = ViewAnimatorsKt.animateAlpha(lightView, 200L, new float[]{1.0F, 0.0F}, null);
            lightView = binding.ivHandleLightBackStart;
            Intrinsics.checkNotNullExpressionValue(lightView, "ivHandleLightBackStart");
            ValueAnimator handleBackStartAnimator = ViewAnimatorsKt.fade(lightView, 200L, false, null);
            lightView = binding.ivHandleLightBackStart;
            Intrinsics.checkNotNullExpressionValue(lightView, "ivHandleLightBackStart");
            ValueAnimator handleBackStartAlphaAnimator = ViewAnimatorsKt.animateAlpha(lightView, 200L, new float[]{1.0F, 0.0F}, null);
            // The seven fades run together, and the three alpha animations run together in their
            // own set.
            frontLightAnimSet.playTogether(new Animator[]{editorLightForeAnimator, editorLightMidAnimator, editorLightBackAnimator, handleForeAnimator, handleMidAnimator, handleBackEndAnimator, handleBackStartAnimator});
            backLightAnimSet.playTogether(new Animator[]{backLightAlphaAnimator, handleBackEndAlphaAnimator, handleBackStartAlphaAnimator});
        } else {
            frontLightAnimSet.playTogether(new Animator[]{editorLightForeAnimator, editorLightMidAnimator, editorLightBackAnimator});
            backLightAnimSet.playTogether(new Animator[]{backLightAlphaAnimator});
        }
        
        hideAnimator = new AnimatorSet();
        if (hideAnimator != null) {
            hideAnimator.playTogether(new Animator[]{frontLightAnimSet, backLightAnimSet});
        }
        
        if (hideAnimator != null) {
            // SaberEndAdapter does nothing beyond checking its argument, so unlike show nothing is
            // chained after this animation.
            hideAnimator.addListener(new SaberEndAdapter());
        }
        
        if (hideAnimator != null) {
            hideAnimator.start();
        }
        
        SoundManager soundPlayer = SoundManager.INSTANCE;
        // With sound on, the background and start types are given play(0) before the close sound
        // is requested.
        if (soundPlayer.isSoundOn()) {
            SoundManager.SoundType.BACKGROUND.play(0);
            SoundManager.SoundType.START.play(0);
            soundPlayer.playSound(SoundManager.SoundType.CLOSE, 0, null);
        }
        
        // release runs on every hide whether or not sound is on, and show calls init again on the
        // next show.
        soundPlayer.release();
    }
    
    /**
     * 设置光剑的颜色
     * */
    public final void applyColor(@NonNull LightSaberEntity saber) {
        Intrinsics.checkNotNullParameter(saber, "saber");
        // Only the mid and back blade layers are tinted; the fore blade layer and the fore handle
        // layer keep their own colors. ImageView.setColorFilter with an int color tints in
        // SRC_ATOP mode.
        binding.ivSaberLightBack.setColorFilter(saber.color);
        binding.ivSaberLightMid.setColorFilter(saber.color);
        // When showHandleLight is false the handle layers are not touched, so a filter set for an
        // earlier saber stays on them.
        if (saber.showHandleLight) {
            // 设置光柄的颜色
            binding.ivHandleLightMid.setColorFilter(saber.color);
            binding.ivHandleLightBackEnd.setColorFilter(saber.color);
            binding.ivHandleLightBackStart.setColorFilter(saber.color);
        }
    }
    
    /**
     * 绑定光剑的图片
     * */
    public final void bindBackgroundImage(@NonNull LightSaberEntity entity) {
        Intrinsics.checkNotNullParameter(entity, "saber");
        // Glide loads asynchronously, so the image can appear after this returns; the request is
        // tied to this view's context.
        Glide.with(this.getContext()).load(entity.backgroundRes).into(binding.ivSaberBackground);
    }
    
    /**
     * 取消正在进行的光剑动画
     * */
    public final void cancelAnimations(LightSaberEntity saber) {
        Intrinsics.checkNotNullParameter(saber, "saber");
        // lightOn is cleared before the animators are cancelled because cancel runs their end
        // listeners immediately; with lightOn false, the show listener's call to pulse only
        // cancels and starts nothing.
        lightOn = false;
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        
        // clearAnimation drops view Animation objects, which are separate from the Animator sets
        // cancelled above. Handle layers are cleared only when showHandleLight is set.
        binding.ivSaberLightFore.clearAnimation();
        binding.ivSaberLightMid.clearAnimation();
        binding.ivSaberLightBack.clearAnimation();
        if (saber.showHandleLight) {
            binding.ivHandleLightFore.clearAnimation();
            binding.ivHandleLightMid.clearAnimation();
            binding.ivHandleLightBackEnd.clearAnimation();
            binding.ivHandleLightBackStart.clearAnimation();
        }
    }
    
    /**
     * 光剑亮起时的明暗脉动动画
     */
    public static final void pulse(SaberView saberView, LightSaberEntity saber) {
        // Cancelling first keeps at most one pulse set running.
        if (saberView.pulseAnimator != null) {
            saberView.pulseAnimator.cancel();
        }
        
        // Once cancelAnimations or hide has cleared lightOn, the pulse stops here.
        if (saberView.lightOn) {
            saberView.pulseAnimator = new AnimatorSet();
            ConstraintLayout lightLayout = saberView.binding.clSaberLight;
            Intrinsics.checkNotNullExpressionValue(lightLayout, "clSaberLight");
            // The alpha of the whole blade light container dips from 1 to 0.75 and back over 150
            // ms. Because the container is animated, the layers' own alpha values from show are
            // left alone.
            ValueAnimator lightPulse = ViewAnimatorsKt.animateAlpha(lightLayout, 150L, new float[]{1.0F, 0.75F, 1.0F}, null);
            if (saber.showHandleLight) {
                ConstraintLayout handleLayout = saberView.binding.clHandleLight;
                Intrinsics.checkNotNullExpressionValue(handleLayout, "clHandleLight");
                // The handle container dips in step with the blade when handle light is shown.
                ValueAnimator handlePulse = ViewAnimatorsKt.animateAlpha(handleLayout, 150L, new float[]{1.0F, 0.75F, 1.0F}, null);
                if (saberView.pulseAnimator != null) {
                    saberView.pulseAnimator.playTogether(new Animator[]{lightPulse, handlePulse});
                }
                
            } else if (saberView.pulseAnimator != null) {
                saberView.pulseAnimator.playTogether(new Animator[]{lightPulse});
            }
            
            if (saberView.pulseAnimator != null) {
                // The easing applies across the whole dip, slow at both ends.
                saberView.pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            
            if (saberView.pulseAnimator != null) {
                // Each pulse gets a new listener that holds this view and the saber.
                saberView.pulseAnimator.addListener(new SaberAnimationListener(saberView, saber));
            }
            
            if (saberView.pulseAnimator != null) {
                saberView.pulseAnimator.start();
            }
            
        }
    }
}
