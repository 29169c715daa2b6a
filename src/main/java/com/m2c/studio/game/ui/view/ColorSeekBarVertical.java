/*
 * Draws a vertical color slider: a rounded track filled with a top-to-bottom gradient of the
 * configured colors, optionally framed by drawables, with a thumb that the user drags along it.
 * The constructor reads XML attributes and fixes the view's width and thumb sizes. onSizeChanged
 * then lays out the track in pixels. onTouchEvent and the setters move thumbPosition, color the
 * thumb from the gradient at that point, and notify an OnColorChangeListener. positionPercentage
 * stores the thumb's place as 0–100 so onLayout can place it again after a relayout.
 * setPositionByColor runs the other way, estimating the percentage at which a given color lies on
 * the gradient.
 */
package com.m2c.studio.game.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.laser.simulated.prank.virtual.R;
import com.m2c.studio.game.MathUtils;
import com.m2c.studio.game.SettleRunnable;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ColorSeekBarVertical extends View {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Unpressed ring radius, restored on ACTION_UP after the press enlarged outerRadius by 1.5.
     */
    public float baseOuterRadius;

    /**
     * Unpressed inner thumb radius, restored on ACTION_UP.
     */
    public float baseRadius;

    public int barWidth;
    public float bottomPadding;

    public int borderColor;

    public Paint borderPaint;

    public float centerX;

    public LinearGradient colorGradient;

    public OnColorChangeListener colorChangeListener;

    public int[] colors;

    public float cornerRadius;

    public float drawablePadding;

    public Drawable frameDrawable;

    public int frameDrawableResId;

    public final float minRadius;

    public float outerRadius;

    /**
     * Thumb place as 0–100 from trackStart to trackEnd; written on ACTION_UP and by the setters,
     * read by onLayout to rebuild thumbPosition.
     */
    public float positionPercentage;

    public float ringWidth;

    public Paint thumbPaint;

    /**
     * Thumb centre as a y pixel coordinate; kept within trackStart..trackEnd by touch handling and
     * onDraw.
     */
    public float thumbPosition;

    public float thumbRadius;
    public Drawable thumbDrawable;

    public int thumbDrawableResId;
    public float thumbDrawableWidth;

    public float thumbDrawableHeight;

    public final String tag;

    public Paint trackPaint;

    public Drawable trackDrawable;
    public int trackDrawableResId;
    public RectF trackRect;
    /**
     * Bottom y of the track, height minus bottomPadding, set in onSizeChanged; zero until then.
     */
    public float trackEnd;
    public float trackLeft;
    public float trackRight;
    /**
     * Top y of the track, equal to topPadding once onSizeChanged has run.
     */
    public float trackStart;

    public float topPadding;
    public boolean useNinePatch;

    public int width;

    /**
     * The position argument is not in one unit: touch moves pass the thumb's y pixel, while
     * setPositionByColor and setPositionPercentageColor pass a 0–100 percentage.
     */
    public interface OnColorChangeListener {
        void onColorSelected(int color, float position);

        void onColorChanged(int color, float position);
    }

    public ColorSeekBarVertical(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // Throws if the view is built without attributes, so it must come from XML inflation.
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        this.tag = "ColorSeekBarVertical";
        this.minRadius = 16.0f;
        this.colors = new int[]{Color.parseColor("#FF0000"), Color.parseColor("#FF8000"), Color.parseColor("#FFFF00"), Color.parseColor("#80FF00"), Color.parseColor("#00FF00"), Color.parseColor("#00FF80"), Color.parseColor("#00FFFF"), Color.parseColor("#0080FF"), Color.parseColor("#0000FF"), Color.parseColor("#8000FF"), Color.parseColor("#FF00FF"), Color.parseColor("#FF0080"), Color.parseColor("#FF0000")};
        this.width = 20;
        this.barWidth = 20;
        this.trackRect = new RectF();
        this.trackPaint = new Paint();
        this.borderPaint = new Paint();
        this.thumbPaint = new Paint();
        this.thumbPosition = 24.0f;
        this.centerX = width / 2;
        this.ringWidth = 4.0f;
        this.thumbRadius = 16.0f;
        float outer = thumbRadius + ringWidth;
        this.outerRadius = outer;
        this.borderColor = Color.BLACK;
        this.topPadding = 30.0f;
        this.bottomPadding = 30.0f;
        this.cornerRadius = 8.0f;
        this.baseRadius = 16.0f;
        this.baseOuterRadius = outer;
        this.drawablePadding = 3.0f;
        // Field defaults above are overwritten by these attributes; values read below fall back to
        // the same numbers.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ColorSeekBarVertical);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        int resourceId = typedArray.getResourceId(R.styleable.ColorSeekBarVertical_csb_gradientColors, 0);
        if (resourceId != 0) {
            int[] gradientColors;
            if (isInEditMode()) {
                // The layout preview cannot resolve typed color arrays, so parse the raw strings
                String[] stringArray = getContext().getResources().getStringArray(resourceId);
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                gradientColors = new int[stringArray.length];
                int length = stringArray.length;
                for (int i = 0; i < length; i++) {
                    gradientColors[i] = Color.parseColor(stringArray[i]);
                }
            } else {
                TypedArray colorArray = getContext().getResources().obtainTypedArray(resourceId);
                Intrinsics.checkNotNullExpressionValue(colorArray, "obtainTypedArray(...)");
                gradientColors = new int[colorArray.length()];
                int length = colorArray.length();
                for (int i = 0; i < length; i++) {
                    // Entries that are not colors fall back to black.
                    gradientColors[i] = colorArray.getColor(i, Color.BLACK);
                }
                colorArray.recycle();
            }
            this.colors = gradientColors;
        }
        this.cornerRadius = typedArray.getDimension(R.styleable.ColorSeekBarVertical_csb_gradientCornerRadius, 8.0f);
        this.barWidth = (int) typedArray.getDimension(R.styleable.ColorSeekBarVertical_csb_barWidth, 20.0f);
        this.ringWidth = typedArray.getDimension(R.styleable.ColorSeekBarVertical_csb_thumbRingWidth, 4.0f);
        this.borderColor = typedArray.getColor(R.styleable.ColorSeekBarVertical_csb_thumbStrokeColor, Color.BLACK);
        this.bottomPadding = typedArray.getDimension(R.styleable.ColorSeekBarVertical_csb_insetBottom, 30.0f);
        this.topPadding = typedArray.getDimension(R.styleable.ColorSeekBarVertical_csb_insetTop, 30.0f);
        this.thumbDrawableResId = typedArray.getResourceId(R.styleable.ColorSeekBarVertical_csb_thumbDrawable, 0);
        if (this.thumbDrawableResId != 0) {
            this.thumbDrawable = context.getResources().getDrawable(this.thumbDrawableResId);
        }
        this.trackDrawableResId = typedArray.getResourceId(R.styleable.ColorSeekBarVertical_csb_railDrawable, 0);
        if (this.trackDrawableResId != 0) {
            this.trackDrawable = context.getResources().getDrawable(this.trackDrawableResId);
        }
        this.useNinePatch = typedArray.getBoolean(R.styleable.ColorSeekBarVertical_csb_railNinePatch, this.useNinePatch);
        this.frameDrawableResId = typedArray.getResourceId(R.styleable.ColorSeekBarVertical_csb_railOverlay, 0);
        if (this.frameDrawableResId != 0) {
            this.frameDrawable = context.getResources().getDrawable(this.frameDrawableResId);
        }
        this.drawablePadding = typedArray.getDimension(R.styleable.ColorSeekBarVertical_csb_drawablePadding, 3.0f);
        // The typed array must be recycled after the last read, which is why every attribute is
        // read before this call.
        typedArray.recycle();
        this.trackPaint.setAntiAlias(true);
        this.thumbPaint.setAntiAlias(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        int barWidth = this.barWidth;
        // barWidth / 2 is integer division before widening, so a bar of 25 gives a radius of 12,
        // not 12.5.
        float radius = barWidth / 2;
        // The thumb never gets smaller than minRadius: a 20 px bar gives 10, which is raised to
        // 16, making outerRadius 16 + 4 = 20.
        if (!(radius >= this.minRadius)) {
            radius = this.minRadius;
        }
        this.thumbRadius = radius;
        this.outerRadius = this.thumbRadius + this.ringWidth;
        if (this.thumbDrawable != null) {
            // With a thumb drawable, the view is three bar widths wide and the drawable is 2.5 bar
            // widths wide, its height scaled by the drawable's aspect ratio. For example, a 20 px
            // bar with a 100×40 drawable gives width 60, thumb 50 × 20.
            this.width = barWidth * 3;
            this.thumbDrawableWidth = (float) (barWidth * 2.5d);
            float fIntrinsicHeight = this.thumbDrawable.getIntrinsicHeight() * this.thumbDrawableWidth;
            this.thumbDrawableHeight = fIntrinsicHeight / this.thumbDrawable.getIntrinsicWidth();
        } else {
            // Without a drawable, the width is three outer radii, for example 20 × 3 = 60, so the
            // enlarged pressed thumb (1.5 × 20 = 30 radius) still fits in the view.
            this.width = (int) (this.outerRadius * 3);
        }
        this.centerX = this.width / 2;
        this.baseRadius = this.thumbRadius;
        this.baseOuterRadius = this.outerRadius;
    }

    private final int getThumbPaddingVertical() {
        return 10;
    }

    /**
     * Moves one channel from start toward end by fraction, rounding the step. For example, start
     * 128, end 0 and fraction 0.6 give a delta of -76.8, rounded to -77, so the result is 51.
     */
    public final int lerpColorChannel(int start, int end, float fraction) {
        float delta = fraction * (end - start);
        if (Float.isNaN(delta)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return start + Math.round(delta);
    }

    /**
     * Maps a y coordinate to the gradient color at that point, with the colors spaced evenly along
     * the track as LinearGradient does when given null positions.
     */
    public final int getColorForPosition(float position) {
        int[] colors = this.colors;
        float fraction = (position - this.trackStart) / (this.trackEnd - this.trackStart);
        // A zero-length track gives 0/0 = NaN, which is treated as the top of the track.
        if (Float.isNaN(fraction)) {
            fraction = 0.0f;
        }
        if (((double) fraction) <= 0.0d) {
            return colors[0];
        }
        if (fraction >= 1.0f) {
            return colors[colors.length - 1];
        }
        // With 13 colors there are 12 segments. A fraction of 0.3 gives scaled 3.6, so the color
        // blends colors[3] toward colors[4] by 0.6. Because fraction is below 1 here, i + 1 never
        // passes the last index.
        float scaled = fraction * (colors.length - 1);
        int i = (int) scaled;
        float segmentFraction = scaled - i;
        int startColor = colors[i];
        int endColor = colors[i + 1];
        // Alpha is dropped; the result is always opaque.
        return Color.rgb(lerpColorChannel(Color.red(startColor), Color.red(endColor), segmentFraction), lerpColorChannel(Color.green(startColor), Color.green(endColor), segmentFraction), lerpColorChannel(Color.blue(startColor), Color.blue(endColor), segmentFraction));
    }

    /**
     * The current color lives only in thumbPaint, so this reflects whatever the last touch or
     * setter assigned.
     */
    public final int getColor() {
        return this.thumbPaint.getColor();
    }

    public final float getPositionPercentage() {
        // For example, a track from 30 to 430 with the thumb at 230 gives (200 / 400) × 100 = 50.
        return ((this.thumbPosition - this.trackStart) / (this.trackEnd - this.trackStart)) * 100;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Drawable track = this.trackDrawable;
        if (track != null) {
            if (this.useNinePatch) {
                // Fails fast when the nine-patch flag is set on another drawable type
                NinePatchDrawable ninePatchDrawable = (NinePatchDrawable) track;
            }
            // The track drawable is enlarged by drawablePadding on every side (one more pixel at
            // the top) so it shows around the gradient.
            track.setBounds((int) (this.trackLeft - this.drawablePadding), (int) ((this.trackStart - this.drawablePadding) - 1), (int) (this.trackRight + this.drawablePadding), (int) (this.trackEnd + this.drawablePadding));
            track.draw(canvas);
        }
        // Drawing order sets stacking: the track drawable sits behind the gradient, the frame
        // drawable over it, and the thumb on top.
        this.trackRect.set(this.trackLeft, this.trackStart, this.trackRight, this.trackEnd);
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.trackPaint);
        // The thumb position is clamped so that it is drawn on the track. Its color is set where the
        // thumb is moved, so a color set by setPositionByColor is shown as it is.
        float position = this.thumbPosition;
        float start = this.trackStart;
        if (position < start) {
            this.thumbPosition = start;
        } else {
            float end = this.trackEnd;
            if (position > end) {
                this.thumbPosition = end;
            }
        }
        Drawable frame = this.frameDrawable;
        if (frame != null) {
            // Same bounds as the track drawable except for the extra top pixel.
            frame.setBounds((int) (this.trackLeft - this.drawablePadding), (int) (this.trackStart - this.drawablePadding), (int) (this.trackRight + this.drawablePadding), (int) (this.trackEnd + this.drawablePadding));
            frame.draw(canvas);
        }
        Drawable thumb = this.thumbDrawable;
        if (thumb != null) {
            thumb.setBounds((int) (this.centerX - (this.thumbDrawableWidth / 2)), (int) (this.thumbPosition - (this.thumbDrawableHeight / 2)), (int) ((this.thumbDrawableWidth / 2) + this.centerX), (int) ((this.thumbDrawableHeight / 2) + this.thumbPosition));
            thumb.draw(canvas);
            // A drawable thumb replaces the circles entirely, so the border ring and press
            // enlargement are not drawn.
            return;
        }
        // The border circle is drawn first and the colored circle over it, leaving a ring
        // ringWidth thick (or more while pressed) in borderColor.
        canvas.drawCircle(this.centerX, this.thumbPosition, this.outerRadius, this.borderPaint);
        canvas.drawCircle(this.centerX, this.thumbPosition, this.thumbRadius, this.thumbPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the pixel position from the stored percentage through MathUtils.interpolate, so
        // a percentage set before the track was measured is applied once layout has run.
        this.thumbPosition = MathUtils.interpolate(this.trackEnd, this.trackStart, this.positionPercentage / 100, this.trackStart);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is always the one fixed in the constructor, regardless of the parent's spec.
        setMeasuredDimension(this.width, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track spans topPadding to height minus bottomPadding; for example, a 460 px view
        // with 30 px insets gives 30..430.
        this.trackStart = this.topPadding;
        this.trackEnd = getHeight() - this.bottomPadding;
        // Centres the bar horizontally. Both halves use integer division, so an odd bar width
        // loses one pixel.
        this.trackLeft = (this.width / 2) - (this.barWidth / 2);
        this.trackRight = (this.width / 2) + (this.barWidth / 2);
        // The shader runs vertically over exactly the track span; CLAMP repeats the end colors
        // beyond it.
        LinearGradient linearGradient = new LinearGradient(0.0f, this.trackStart, 0.0f, this.trackEnd, this.colors, null, Shader.TileMode.CLAMP);
        this.colorGradient = linearGradient;
        if (linearGradient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorGradient");
            throw null;
        }
        // The gradient is rebuilt on every size change because its end points depend on the
        // height.
        this.trackPaint.setShader(linearGradient);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event returns true, so this view keeps receiving the whole gesture.
        Integer action = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        if (action == null || action.intValue() != MotionEvent.ACTION_DOWN) {
            if (action != null && action.intValue() == MotionEvent.ACTION_MOVE) {
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                float y = motionEvent.getY();
                float start = this.trackStart;
                if (y < start) {
                    this.thumbPosition = start;
                } else {
                    float end = this.trackEnd;
                    if (y > end) {
                        this.thumbPosition = end;
                    } else {
                        this.thumbPosition = y;
                    }
                }
                // The color is sampled at the clamped position, so dragging past either end keeps
                // the end color.
                this.thumbPaint.setColor(getColorForPosition(this.thumbPosition));
                invalidate();
                OnColorChangeListener onColorChangeListener = this.colorChangeListener;
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChanged(getColor(), this.thumbPosition);
                }
            } else if (action != null && action.intValue() == MotionEvent.ACTION_UP) {
                // Release repeats the clamping but does not recolor the thumb or call the
                // listener; those happened on the last move.
                float y = motionEvent.getY();
                float start = this.trackStart;
                if (y < start) {
                    this.thumbPosition = start;
                } else {
                    float end = this.trackEnd;
                    if (y > end) {
                        this.thumbPosition = end;
                    } else {
                        this.thumbPosition = y;
                    }
                }
                // Restores the unpressed thumb size set aside in the constructor.
                this.outerRadius = this.baseOuterRadius;
                this.thumbRadius = this.baseRadius;
                // Stored so onLayout can put the thumb back at the same place after a relayout.
                this.positionPercentage = ((this.thumbPosition - this.trackStart) / (this.trackEnd - this.trackStart)) * 100;
                invalidate();
                post(new SettleRunnable(this));
            }
        } else if (this.thumbDrawable == null) {
            // Enlarge the default thumb while it is pressed
            this.outerRadius = (float) (this.baseOuterRadius * 1.5d);
            this.thumbRadius = (float) (this.baseRadius * 1.5d);
        }
        return true;
    }

    public final void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        Intrinsics.checkNotNullParameter(onColorChangeListener, "onColorChangeListener");
        this.colorChangeListener = onColorChangeListener;
    }

    public final void setPositionByColor(int color) {
        Pair segment;
        // A gradient with n colors has n - 1 segments to search.
        int segmentCount = this.colors.length - 1;
        int index = 0;
        // Find the first gradient segment whose endpoints enclose the color in every channel
        while (true) {
            if (index >= segmentCount) {
                // If no segment encloses the color in all three channels, the first segment is
                // used.
                segment = new Pair(0, 1);
                break;
            }
            int startColor = this.colors[index];
            int next = index + 1;
            int endColor = this.colors[next];
            int startRed = Color.red(startColor);
            int startGreen = Color.green(startColor);
            int startBlue = Color.blue(startColor);
            int endRed = Color.red(endColor);
            int endGreen = Color.green(endColor);
            int endBlue = Color.blue(endColor);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // Each channel test accepts the value between the endpoints in either direction, since
            // channels can rise or fall across a segment.
            boolean redBetween = startRed <= red && red <= endRed || endRed <= red && red <= startRed;
            boolean greenBetween = startGreen <= green && green <= endGreen || endGreen <= green && green <= startGreen;
            boolean blueBetween = startBlue <= blue && blue <= endBlue || endBlue <= blue && blue <= startBlue;
            if (redBetween && greenBetween && blueBetween) {
                segment = new Pair(index, next);
                break;
            }
            index = next;
        }
        int startColor = this.colors[((Number) segment.getFirst()).intValue()];
        int endColor = this.colors[((Number) segment.getSecond()).intValue()];
        float segmentIndex = ((Number) segment.getFirst()).intValue();
        int startRed = Color.red(startColor);
        int endRed = Color.red(endColor);
        int startGreen = Color.green(startColor);
        int endGreen = Color.green(endColor);
        int startBlue = Color.blue(startColor);
        int endBlue = Color.blue(endColor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // For each channel, this gives how far the color lies between the segment's endpoints.
        // Channels with equal endpoints yield NaN, which the filter below leaves out of the average.
        float greenFraction = Float.NaN;
        // For example, with a segment whose red runs from 255 to 255 and green from 0 to 128, a
        // color with green 64 gives red NaN and green 0.5.
        float redFraction = startRed != endRed ? Math.abs((float) (red - startRed) / (endRed - startRed)) : Float.NaN;
        if (startGreen != endGreen) {
            greenFraction = Math.abs((float) (green - startGreen) / (endGreen - startGreen));
        }
        float blueFraction = startBlue != endBlue ? Math.abs((float) (blue - startBlue) / (endBlue - startBlue)) : Float.NaN;
        ArrayList inRange = new ArrayList();
        for (Object fraction : ArraysKt.asList(new Float[]{redFraction, greenFraction, blueFraction})) {
            float value = ((Number) fraction).floatValue();
            // NaN fails both comparisons, so flat channels drop out here, along with any fraction
            // outside 0..1.
            if (0.0f <= value && value <= 1.0f) {
                inRange.add(fraction);
            }
        }
        double sum = 0.0d;
        int count = 0;
        for (Object fraction : inRange) {
            sum += ((Number) fraction).floatValue();
            if (++count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        // Segment index plus the averaged fraction, over the segment count. With 13 colors,
        // segment 2 and an average of 0.5, this gives 2.5 × 100 / 12 ≈ 20.83. If no channel
        // survived, the result is NaN.
        float percentage = (segmentIndex + (float) (count == 0 ? Double.NaN : sum / count)) * 100.0f / (this.colors.length - 1);
        // This sets the thumb color from the gradient and notifies the listener. The lines below
        // then replace it with the exact requested color and notify again, so the listener
        // receives two calls.
        setPositionPercentageColor(percentage);
        this.positionPercentage = percentage;
        this.thumbPosition = MathUtils.interpolate(this.trackEnd, this.trackStart, percentage / 100, this.trackStart);
        // The thumb shows the requested color itself, not the gradient color at the computed
        // position.
        this.thumbPaint.setColor(color);
        OnColorChangeListener onColorChangeListener = this.colorChangeListener;
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChanged(this.thumbPaint.getColor(), percentage);
        }
        invalidate();
    }

    /**
     * Takes a 0–100 percentage, places the thumb through MathUtils.interpolate and samples the
     * gradient color there. The result depends on the track ends, so calls made before
     * onSizeChanged use the zero defaults until onLayout recomputes the position.
     */
    public final void setPositionPercentageColor(float percentage) {
        this.positionPercentage = percentage;
        this.thumbPosition = MathUtils.interpolate(this.trackEnd, this.trackStart, percentage / 100, this.trackStart);
        this.thumbPaint.setColor(getColorForPosition(this.thumbPosition));
        OnColorChangeListener onColorChangeListener = this.colorChangeListener;
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChanged(this.thumbPaint.getColor(), this.positionPercentage);
        }
        invalidate();
    }
}
