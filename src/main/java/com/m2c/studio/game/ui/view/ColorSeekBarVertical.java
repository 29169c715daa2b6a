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

/**
 * Vertical color picker: the bar is filled with a gradient through colors from top to bottom, and
 * the thumb takes the color under its position. The default list starts and ends with the same
 * red, so both ends of the bar match.
 */
public final class ColorSeekBarVertical extends View {
    public static final int DEFAULT_VALUE = 0;
    public float baseOuterRadius;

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

    public float positionPercentage;

    public float ringWidth;

    public Paint thumbPaint;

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
    public float trackEnd;
    public float trackLeft;
    public float trackRight;
    public float trackStart;

    public float topPadding;
    public boolean useNinePatch;

    public int width;

    public interface OnColorChangeListener {
        void onColorSelected(int i, float f);

        void onColorChanged(int i, float f);
    }

    /**
     * Dimension attributes are read first because the thumb radius and the view width are derived
     * from them at the end.
     */
    public ColorSeekBarVertical(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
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
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ColorSeekBarVertical);
        Intrinsics.checkNotNullExpressionValue(typedArrayObtainStyledAttributes, "obtainStyledAttributes(...)");
        int resourceId = typedArrayObtainStyledAttributes.getResourceId(2, 0);
        if (resourceId != 0) {
            int[] iArr;
            if (isInEditMode()) {
                // The layout preview cannot resolve typed color arrays, so parse the raw strings
                String[] stringArray = getContext().getResources().getStringArray(resourceId);
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                iArr = new int[stringArray.length];
                int length = stringArray.length;
                for (int i = 0; i < length; i++) {
                    iArr[i] = Color.parseColor(stringArray[i]);
                }
            } else {
                TypedArray typedArrayObtainTypedArray = getContext().getResources().obtainTypedArray(resourceId);
                Intrinsics.checkNotNullExpressionValue(typedArrayObtainTypedArray, "obtainTypedArray(...)");
                iArr = new int[typedArrayObtainTypedArray.length()];
                int length2 = typedArrayObtainTypedArray.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    // Entries that cannot be read as a color fall back to black.
                    iArr[i2] = typedArrayObtainTypedArray.getColor(i2, Color.BLACK);
                }
                typedArrayObtainTypedArray.recycle();
            }
            this.colors = iArr;
        }
        this.cornerRadius = typedArrayObtainStyledAttributes.getDimension(3, 8.0f);
        this.barWidth = (int) typedArrayObtainStyledAttributes.getDimension(0, 20.0f);
        this.ringWidth = typedArrayObtainStyledAttributes.getDimension(10, 4.0f);
        this.borderColor = typedArrayObtainStyledAttributes.getColor(11, Color.BLACK);
        this.bottomPadding = typedArrayObtainStyledAttributes.getDimension(4, 30.0f);
        this.topPadding = typedArrayObtainStyledAttributes.getDimension(5, 30.0f);
        this.thumbDrawableResId = typedArrayObtainStyledAttributes.getResourceId(9, 0);
        if (this.thumbDrawableResId != 0) {
            this.thumbDrawable = context.getResources().getDrawable(this.thumbDrawableResId);
        }
        this.trackDrawableResId = typedArrayObtainStyledAttributes.getResourceId(6, 0);
        if (this.trackDrawableResId != 0) {
            this.trackDrawable = context.getResources().getDrawable(this.trackDrawableResId);
        }
        this.useNinePatch = typedArrayObtainStyledAttributes.getBoolean(7, this.useNinePatch);
        this.frameDrawableResId = typedArrayObtainStyledAttributes.getResourceId(8, 0);
        if (this.frameDrawableResId != 0) {
            this.frameDrawable = context.getResources().getDrawable(this.frameDrawableResId);
        }
        this.drawablePadding = typedArrayObtainStyledAttributes.getDimension(1, 3.0f);
        typedArrayObtainStyledAttributes.recycle();
        this.trackPaint.setAntiAlias(true);
        this.thumbPaint.setAntiAlias(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        int i3 = this.barWidth;
        // This is integer division followed by a floor of minRadius. For example, barWidth 20
        // gives 10, which is raised to 16, so outerRadius is 16 + 4 = 20.
        float f = i3 / 2;
        if (!(f >= this.minRadius)) {
            f = this.minRadius;
        }
        this.thumbRadius = f;
        this.outerRadius = this.thumbRadius + this.ringWidth;
        // With a thumb drawable, the view is three bar widths wide and the drawable is 2.5 bar
        // widths wide, with its height scaled by the drawable's own aspect ratio. For example, bar
        // 20 gives width 60 and thumb width 50, and a 40x20 intrinsic image then gets height 25.
        if (this.thumbDrawable != null) {
            this.width = i3 * 3;
            this.thumbDrawableWidth = (float) (i3 * 2.5d);
            Intrinsics.checkNotNull(this.thumbDrawable);
            float fIntrinsicHeight = this.thumbDrawable.getIntrinsicHeight() * this.thumbDrawableWidth;
            Drawable drawable = this.thumbDrawable;
            Intrinsics.checkNotNull(drawable);
            this.thumbDrawableHeight = fIntrinsicHeight / drawable.getIntrinsicWidth();
        } else {
            // The default thumb gets three outer radii of width. For example, 20 gives 60, so the
            // 1.5x pressed ring (radius 30) exactly fills the width.
            this.width = (int) (this.outerRadius * 3);
        }
        this.centerX = this.width / 2;
        // These are the unpressed sizes that touch release restores after the press enlargement.
        this.baseRadius = this.thumbRadius;
        this.baseOuterRadius = this.outerRadius;
    }

    private final int getThumbPaddingVertical() {
        return 10;
    }

    /**
     * This is linear blending of one channel. For example, 0 to 255 at 0.6 gives 0 + round(153) =
     * 153.
     */
    public final int lerpColorChannel(int i, int i2, float f) {
        float f2 = f * (i2 - i);
        if (Float.isNaN(f2)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return i + Math.round(f2);
    }

    /**
     * The track fraction is split across colors.length - 1 segments. With 13 colors, fraction 0.3
     * gives 3.6, which means segment 3 blended 60% toward colors[4]. Any alpha in the list is
     * dropped.
     */
    public final int getColorForPosition(float f) {
        int[] iArr = this.colors;
        float fA = (f - this.trackStart) / (this.trackEnd - this.trackStart);
        // A zero-length track gives 0/0, and that is treated as the top color.
        if (Float.isNaN(fA)) {
            fA = 0.0f;
        }
        if (((double) fA) <= 0.0d) {
            return iArr[0];
        }
        // Stopping before 1.0 keeps i + 1 within the array. Points strictly inside the track read
        // colors[i + 1], so the list needs at least two entries.
        if (fA >= 1.0f) {
            return iArr[iArr.length - 1];
        }
        float length = fA * (iArr.length - 1);
        int i = (int) length;
        float f2 = length - i;
        int i2 = iArr[i];
        int i3 = iArr[i + 1];
        return Color.rgb(lerpColorChannel(Color.red(i2), Color.red(i3), f2), lerpColorChannel(Color.green(i2), Color.green(i3), f2), lerpColorChannel(Color.blue(i2), Color.blue(i3), f2));
    }

    public final int getColor() {
        return this.thumbPaint.getColor();
    }

    /**
     * This is 0 at the top of the track and 100 at the bottom.
     */
    public final float getPositionPercentage() {
        return ((this.thumbPosition - this.trackStart) / (this.trackEnd - this.trackStart)) * 100;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Draw order is the track drawable, the gradient bar over it, the frame over the bar, and
        // the thumb last.
        Drawable drawable = this.trackDrawable;
        if (drawable != null) {
            if (this.useNinePatch) {
                // Fails fast when the nine-patch flag is set on another drawable type
                NinePatchDrawable ninePatchDrawable = (NinePatchDrawable) drawable;
            }
            drawable.setBounds((int) ((this.trackLeft - this.drawablePadding) - 0), (int) ((this.trackStart - this.drawablePadding) - 1), (int) (this.trackRight + this.drawablePadding), (int) (this.trackEnd + this.drawablePadding));
            drawable.draw(canvas);
        }
        this.trackRect.set(this.trackLeft, this.trackStart, this.trackRight, this.trackEnd);
        RectF r0 = this.trackRect;
        float f = this.cornerRadius;
        canvas.drawRoundRect(r0, f, f, this.trackPaint);
        // The thumb position is clamped so that it is drawn on the track. Its color is set where the
        // thumb is moved, so a color set by setPositionByColor is shown as it is.
        float f2 = this.thumbPosition;
        float f3 = this.trackStart;
        if (f2 < f3) {
            this.thumbPosition = f3;
        } else {
            float f4 = this.trackEnd;
            if (f2 > f4) {
                this.thumbPosition = f4;
            }
        }
        Drawable drawable2 = this.frameDrawable;
        if (drawable2 != null) {
            drawable2.setBounds((int) (this.trackLeft - this.drawablePadding), (int) (this.trackStart - this.drawablePadding), (int) (this.trackRight + this.drawablePadding), (int) (this.trackEnd + this.drawablePadding));
            drawable2.draw(canvas);
        }
        // A thumb drawable replaces both circles. The return skips them.
        Drawable drawable3 = this.thumbDrawable;
        if (drawable3 != null) {
            drawable3.setBounds((int) (this.centerX - (this.thumbDrawableWidth / 2)), (int) (this.thumbPosition - (this.thumbDrawableHeight / 2)), (int) ((this.thumbDrawableWidth / 2) + this.centerX), (int) ((this.thumbDrawableHeight / 2) + this.thumbPosition));
            drawable3.draw(canvas);
            return;
        }
        // The border circle is ringWidth larger than the fill, so it shows as a ring around it.
        canvas.drawCircle(this.centerX, this.thumbPosition, this.outerRadius, this.borderPaint);
        canvas.drawCircle(this.centerX, this.thumbPosition, this.thumbRadius, this.thumbPaint);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // The pixel position is rebuilt from the stored percentage, so the thumb keeps its
        // relative place when the height changes. This runs after onSizeChanged has set the track
        // ends.
        this.thumbPosition = MathUtils.interpolate(this.trackEnd, this.trackStart, this.positionPercentage / 100, this.trackStart);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The width is fixed to the computed width whatever the parent offers.
        setMeasuredDimension(this.width, i2);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // For example, with height 400 and 30 px padding, the track runs from 30 to 370. With
        // width 60 and bar 20, it spans x 20 to 40 (integer halves).
        this.trackStart = this.topPadding;
        this.trackEnd = getHeight() - this.bottomPadding;
        this.trackLeft = (this.width / 2) - (this.barWidth / 2);
        this.trackRight = (this.width / 2) + (this.barWidth / 2);
        // The gradient is in absolute view coordinates, so it must be rebuilt whenever the track
        // ends move. CLAMP holds the end colors outside the track.
        LinearGradient linearGradient = new LinearGradient(0.0f, this.trackStart, 0.0f, this.trackEnd, this.colors, null, Shader.TileMode.CLAMP);
        this.colorGradient = linearGradient;
        Paint paint = this.trackPaint;
        if (linearGradient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("colorGradient");
            throw null;
        }
        paint.setShader(linearGradient);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action codes 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP. Every event returns
        // true, so this view keeps receiving the whole gesture.
        Integer numValueOf = motionEvent != null ? Integer.valueOf(motionEvent.getAction()) : null;
        if (numValueOf == null || numValueOf.intValue() != 0) {
            if (numValueOf != null && numValueOf.intValue() == 2) {
                // This stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                float y = motionEvent.getY();
                float f = this.trackStart;
                if (y < f) {
                    this.thumbPosition = f;
                } else {
                    float f2 = this.trackEnd;
                    if (y > f2) {
                        this.thumbPosition = f2;
                    } else {
                        this.thumbPosition = y;
                    }
                }
                this.thumbPaint.setColor(getColorForPosition(this.thumbPosition));
                invalidate();
                OnColorChangeListener onColorChangeListener = this.colorChangeListener;
                if (onColorChangeListener != null) {
                    onColorChangeListener.onColorChanged(getColor(), this.thumbPosition);
                }
            } else if (numValueOf != null && numValueOf.intValue() == 1) {
                float y2 = motionEvent.getY();
                float f3 = this.trackStart;
                if (y2 < f3) {
                    this.thumbPosition = f3;
                } else {
                    float f4 = this.trackEnd;
                    if (y2 > f4) {
                        this.thumbPosition = f4;
                    } else {
                        this.thumbPosition = y2;
                    }
                }
                // Release undoes the pressed enlargement and stores the percentage, so later
                // layouts keep the thumb here.
                this.outerRadius = this.baseOuterRadius;
                this.thumbRadius = this.baseRadius;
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

    /**
     * This moves the thumb to where the gradient best matches the given color and shows that exact
     * color.
     */
    public final void setPositionByColor(int i) {
        Pair pairT;
        int length = this.colors.length - 1;
        int i3 = 0;
        // Find the first gradient segment whose endpoints enclose the color in every channel
        while (true) {
            if (i3 >= length) {
                // If no segment encloses the color, the first segment is used.
                pairT = new Pair(0, 1);
                break;
            }
            int[] iArr = this.colors;
            int i4 = iArr[i3];
            int i5 = i3 + 1;
            int i6 = iArr[i5];
            int iRed = Color.red(i4);
            int iGreen = Color.green(i4);
            int iBlue = Color.blue(i4);
            int iRed2 = Color.red(i6);
            int iGreen2 = Color.green(i6);
            int iBlue2 = Color.blue(i6);
            int iRed3 = Color.red(i);
            int iGreen3 = Color.green(i);
            int iBlue3 = Color.blue(i);
            boolean z = iRed <= iRed3 && iRed3 <= iRed2 || iRed2 <= iRed3 && iRed3 <= iRed;
            boolean z2 = iGreen <= iGreen3 && iGreen3 <= iGreen2 || iGreen2 <= iGreen3 && iGreen3 <= iGreen;
            boolean z3 = iBlue <= iBlue3 && iBlue3 <= iBlue2 || iBlue2 <= iBlue3 && iBlue3 <= iBlue;
            if ((z ? 1 : 0) != 0 && (z2 ? 1 : 0) != 0 && (z3 ? 1 : 0) != 0) {
                pairT = new Pair(i3, Integer.valueOf(i5));
                break;
            }
            i3 = i5;
        }
        int i7 = this.colors[((Number) pairT.getFirst()).intValue()];
        int i8 = this.colors[((Number) pairT.getSecond()).intValue()];
        float iIntValue = ((Number) pairT.getFirst()).intValue();
        int iRed4 = Color.red(i7);
        int iRed5 = Color.red(i8);
        int iGreen4 = Color.green(i7);
        int iGreen5 = Color.green(i8);
        int iBlue4 = Color.blue(i7);
        int iBlue5 = Color.blue(i8);
        int iRed6 = Color.red(i);
        int iGreen6 = Color.green(i);
        int iBlue6 = Color.blue(i);
        // For each channel, this gives how far the color lies between the segment's endpoints.
        // Channels with equal endpoints yield NaN, which the filter below leaves out of the average.
        float fAbs = Float.NaN;
        float fAbs2 = iRed4 != iRed5 ? Math.abs((float) (iRed6 - iRed4) / (iRed5 - iRed4)) : Float.NaN;
        if (iGreen4 != iGreen5) {
            fAbs = Math.abs((float) (iGreen6 - iGreen4) / (iGreen5 - iGreen4));
        }
        float fAbs3 = iBlue4 != iBlue5 ? Math.abs((float) (iBlue6 - iBlue4) / (iBlue5 - iBlue4)) : Float.NaN;
        Float fValueOf = Float.valueOf(fAbs2);
        Float fValueOf2 = Float.valueOf(fAbs);
        Float fValueOf3 = Float.valueOf(fAbs3);
        // Fractions outside [0, 1] are discarded. If none remain, the average is NaN.
        ArrayList arrayList3 = new ArrayList();
        for (Object obj : ArraysKt.asList(new Float[]{fValueOf, fValueOf2, fValueOf3})) {
            float fFloatValue = ((Number) obj).floatValue();
            if (0.0f <= fFloatValue && fFloatValue <= 1.0f) {
                arrayList3.add(obj);
            }
        }
        Intrinsics.checkNotNullParameter(arrayList3, "<this>");
        double dSum = 0.0d;
        int count = 0;
        for (Object obj2 : arrayList3) {
            dSum += ((Number) obj2).floatValue();
            if (++count < 0) {
                throw new ArithmeticException("Count overflow has happened.");
            }
        }
        // The segment index plus the in-segment fraction is scaled to a percentage. For example,
        // segment 3 at 0.5 with 13 colors gives 3.5 * 100 / 12 ≈ 29.17.
        float length3 = (iIntValue + (float) (count == 0 ? Double.NaN : dSum / count)) * 100.0f / (this.colors.length - 1);
        // This call also paints the sampled gradient color and notifies the listener. The listener
        // therefore gets two onColorChanged calls, the second carrying the exact requested color.
        setPositionPercentageColor(length3);
        this.positionPercentage = length3;
        this.thumbPosition = MathUtils.interpolate(this.trackEnd, this.trackStart, length3 / 100, this.trackStart);
        this.thumbPaint.setColor(i);
        OnColorChangeListener onColorChangeListener = this.colorChangeListener;
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChanged(this.thumbPaint.getColor(), length3);
        }
        invalidate();
    }

    /**
     * The percentage is stored first, so the next layout pass puts the thumb back at the same
     * place.
     */
    public final void setPositionPercentageColor(float f) {
        this.positionPercentage = f;
        this.thumbPosition = MathUtils.interpolate(this.trackEnd, this.trackStart, f / 100, this.trackStart);
        this.thumbPaint.setColor(getColorForPosition(this.thumbPosition));
        OnColorChangeListener onColorChangeListener = this.colorChangeListener;
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChanged(this.thumbPaint.getColor(), this.positionPercentage);
        }
        invalidate();
    }
}
