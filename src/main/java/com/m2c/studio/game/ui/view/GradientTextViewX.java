/*
 * A text view that paints its glyphs twice per frame: first as a thick outline filled with a
 * linear gradient, then as the normal text filled with a second gradient on top. The constructor
 * reads colors, positions, angles, reverse flags and stroke join from XML attributes, and turns
 * any single color into a two-stop pair. Each draw pass asks computeGradientPoints for the
 * gradient's end points across the text layout, and parsePositions for optional color stops.
 * onDraw changes the shared TextPaint's width, style and shader between the two passes, then puts
 * the width and style back.
 */
package com.m2c.studio.game.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.TextUtilsCompat;

import com.laser.simulated.prank.virtual.R;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GradientTextViewX extends AppCompatTextView {
    /**
     * Outline width in pixels; it stays 10 when the stroke_width attribute is absent.
     */
    public int strokeWidth = 10;

    public int strokeColorsResId;

    public int[] strokeColors;

    public int textColorsResId;

    public int[] textColors;

    /**
     * Holds the paint's miter limit from before this view first changed it, so joins other than
     * MITER can put it back; it is null until the first stroke pass.
     */
    public Float cachedMiter;

    /**
     * Comes from the default locale, not the view's resolved layout direction, and is used only to
     * mirror the angle of reversed gradients.
     */
    public boolean isRtl;

    public Paint.Join strokeJoin;

    public String strokePositionsString;

    public String textPositionsString;

    public float strokeAngle;

    public boolean strokeReversed;

    public float textAngle;

    public boolean textReversed;

    public GradientTextViewX(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.GradientTextViewX, 0, 0);

        strokeColorsResId = typedArray.hasValue(R.styleable.GradientTextViewX_stroke_gradient_colors) ? typedArray.getResourceId(R.styleable.GradientTextViewX_stroke_gradient_colors, 0) : 0;
        // getDimensionPixelSize converts the dimension to whole pixels.
        strokeWidth = typedArray.hasValue(R.styleable.GradientTextViewX_stroke_width) ? typedArray.getDimensionPixelSize(R.styleable.GradientTextViewX_stroke_width, 10) : 10;
        textColorsResId = typedArray.hasValue(R.styleable.GradientTextViewX_text_gradient_colors) ? typedArray.getResourceId(R.styleable.GradientTextViewX_text_gradient_colors, 0) : 0;

        if (typedArray.hasValue(R.styleable.GradientTextViewX_stroke_gradient_orientation)) {
            typedArray.getInt(R.styleable.GradientTextViewX_stroke_gradient_orientation, 0);
        }
        if (typedArray.hasValue(R.styleable.GradientTextViewX_text_gradient_orientation)) {
            typedArray.getInt(R.styleable.GradientTextViewX_text_gradient_orientation, 0);
        }

        textPositionsString = typedArray.hasValue(R.styleable.GradientTextViewX_text_gradient_position) ? typedArray.getString(R.styleable.GradientTextViewX_text_gradient_position) : null;
        strokePositionsString = typedArray.hasValue(R.styleable.GradientTextViewX_stroke_gradient_position) ? typedArray.getString(R.styleable.GradientTextViewX_stroke_gradient_position) : null;
        textAngle = typedArray.getFloat(R.styleable.GradientTextViewX_text_gradient_angle, 0f);
        textReversed = typedArray.getBoolean(R.styleable.GradientTextViewX_text_gradient_reverse, false);
        strokeAngle = typedArray.getFloat(R.styleable.GradientTextViewX_stroke_gradient_angle, 0f);
        strokeReversed = typedArray.getBoolean(R.styleable.GradientTextViewX_stroke_gradient_reverse, false);
        int joinIndex = typedArray.getInt(R.styleable.GradientTextViewX_stroke_gradient_join, Paint.Join.ROUND.ordinal());
        // Attribute values index Paint.Join in declaration order (MITER, ROUND, BEVEL, ordinals 0
        // to 2); ROUND is used for the default or for any index outside that range.
        strokeJoin = joinIndex >= Paint.Join.MITER.ordinal() && joinIndex <= Paint.Join.BEVEL.ordinal() ? JoinValues.values.toArray(new Paint.Join[0])[joinIndex] : Paint.Join.ROUND;
        // All attribute values are copied into fields before recycling, and the color resources
        // are resolved afterwards through getResources().
        typedArray.recycle();

        if (strokeColorsResId != 0) {
            try {
                // An id of resource type "array" gives a color list; any other id gives an empty
                // array here and is read as a single color below.
                int[] intArray = "array".equals(getResources().getResourceTypeName(strokeColorsResId)) ? getResources().getIntArray(strokeColorsResId) : new int[0];
                String message = "getText(): " + getText() + "   gradientColors: " + intArray.length;

                // No array resource: treat the id as a single color
                if (intArray.length == 0) {
                    int color = getResources().getColor(strokeColorsResId);
                    strokeColors = new int[2];
                    strokeColors[0] = color;
                    strokeColors[1] = color;
                } else {
                    // LinearGradient needs at least two colors, so a single color is repeated to
                    // make a flat two-stop gradient.
                    if (intArray.length == 1) {
                        strokeColors = new int[2];
                        strokeColors[0] = intArray[0];
                        strokeColors[1] = intArray[0];
                    } else {
                        strokeColors =  intArray;
                    }
                }
            } catch (Resources.NotFoundException e) {
                // A missing resource is thrown again with a generic message, so the constructor
                // fails and the view is not inflated.
                throw new Resources.NotFoundException("the give resource not found.");
            }
        } else {
            strokeColors = null;
        }

        // Text colors are resolved the same way as stroke colors: an array is used as it is, and a
        // single color is doubled.
        if (textColorsResId != 0) {
            try {
                int[] intArray = "array".equals(getResources().getResourceTypeName(textColorsResId)) ? getResources().getIntArray(textColorsResId) : new int[0];
                if (intArray.length == 0) {
                    int color = getResources().getColor(textColorsResId);
                    textColors = new int[2];
                    textColors[0] = color;
                    textColors[1] = color;
                } else {
                    if (intArray.length == 1) {
                        textColors = new int[2];
                        textColors[0] = intArray[0];
                        textColors[1] = intArray[0];
                    } else {
                        textColors = intArray;
                    }
                }
            } catch (Resources.NotFoundException e) {
                throw new Resources.NotFoundException("the give resource not found.");
            }
        } else {
            textColors = null;
        }
    }

    // Start and end points of a gradient at the given angle across the text layout
    public final float[] computeGradientPoints(float angle) {
        // getLayout() is only filled in after the text has been laid out, so this is meant to be
        // called from onDraw.
        Layout layout = getLayout();
        int height = layout.getHeight();
        int width = layout.getWidth();
        // Folds any angle into [0, 360); for example -90 becomes 270.
        float degrees = angle % 360;
        if (degrees < 0.0f) {
            degrees += 360;
        }

        float x;
        float y;
        // Angles in [0,90) or [180,270) first try the top or bottom edge: width 200, height 100,
        // angle 45 gives x = 100 + tan(45°)·50 = 150, which fits, so y = 0 and the result is
        // (150,0) to (50,100); angle 0 gives (100,0) to (100,100), a top-to-bottom gradient.
        if ((degrees >= 0.0f && degrees < 90.0f) || (degrees >= 180.0f && degrees < 270.0f)) {
            x = (float) (width / 2 + Math.tan(Math.toRadians(degrees - (degrees >= 180.0f ? 180 : 0))) * (height * Math.signum(90 - degrees) / 2.0));
            // When the line would leave the box through a side, x is pinned to that side and y is
            // computed from the complementary angle instead.
            if (x >= width || x <= 0.0f) {
                x = degrees < 90.0f ? width : 0;
                y = (float) (height / 2 - Math.tan(Math.toRadians((degrees >= 180.0f ? 270 : 90) - degrees)) * (width * Math.signum(90 - degrees) / 2.0));
            } else {
                y = degrees < 90.0f ? 0 : height;
            }
        } else {
            // The other quadrants try a side edge: angle 90 with width 200, height 100 gives y =
            // 50 and x = 200, so the gradient runs from (200,50) to (0,50).
            y = (float) (height / 2.0f + Math.tan(Math.toRadians(degrees - (degrees < 180.0f ? 90 : 270))) * (width * Math.signum(180 - degrees) / 2.0));
            if (y >= height || y <= 0.0f) {
                y = degrees < 180.0f ? height : 0;
                x = (float) (width / 2 + Math.tan(Math.toRadians((degrees < 180.0f ? 180 : 360) - degrees)) * (height * Math.signum(180 - degrees) / 2.0));
            } else {
                x = degrees < 180.0f ? width : 0;
            }
        }

        // The end point mirrors the start through the box centre, so the gradient always crosses
        // the whole text.
        return new float[] {x, y, width - x, height - y};
    }

    /**
     * Turns a comma-separated attribute string such as "0,0.3,1" into color stops. It returns null
     * when there is no string or no matching color array.
     */
    public final float[] parsePositions(String positionsString, boolean forText) {
        float[] positions = null;
        try {
            if (positionsString != null) {
                // Trim characters up to and including the space from both ends
                int i = 0;
                int length = positionsString.length() - 1;
                boolean matched = false;

                while (i <= length) {
                    int charIndex = matched ? length : i;
                    boolean isSpaceCharLess = positionsString.charAt(charIndex) <= ' ';

                    if (!matched) {
                        if (!isSpaceCharLess) {
                            matched = true;
                        } else {
                            i++;
                        }
                    } else {
                        if (!isSpaceCharLess) {
                            break;
                        }
                        length--;
                    }
                }

                int end = length + 1;
                // i and length now bound the text with control characters and spaces removed from
                // both ends; for example "  0,1 " becomes "0,1".
                positionsString = positionsString.subSequence(i, end).toString();

                // Splits on every comma with no limit, since limit stays -1. A string with no
                // comma becomes a single-element list.
                Pattern pattern = Pattern.compile(",");
                StringsKt.requireNonNegativeLimit(0);
                Matcher matcher = pattern.matcher(positionsString);
                List<String> parts;
                if (!matcher.find()) {
                    parts = CollectionsKt.listOf(positionsString);
                } else {
                    ArrayList<String> splitParts = new ArrayList<>(10);

                    int start = 0;
                    int limit = -1;

                    do {
                        splitParts.add(positionsString.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while ((limit < 0 || splitParts.size() != limit) && matcher.find());

                    splitParts.add(positionsString.subSequence(start, positionsString.length()).toString());
                    parts = splitParts;
                }

                // Drop trailing empty entries
                Collection trimmedParts;
                if (!parts.isEmpty()) {
                    ListIterator<String> iterator = parts.listIterator(parts.size());

                    do {
                        if (!iterator.hasPrevious()) {
                            trimmedParts = EmptyList.INSTANCE;
                            break;
                        }

                        if (iterator.previous().length() != 0) {
                            // For "0,1,," the last non-empty entry is at index 1, so nextIndex()+1
                            // = 2 entries are kept.
                            trimmedParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                            break;
                        }
                    } while (true);
                } else {
                    trimmedParts = EmptyList.INSTANCE;
                }

                String[] values = (String[]) trimmedParts.toArray(new String[0]);
                // There must be one stop per color. A single configured color has been doubled to
                // two, so it needs two positions.
                if (forText) {
                    if (this.textColors == null) return null;
                    if (values.length != this.textColors.length) {
                        throw new IllegalArgumentException("keep the size of text_gradient_position same as text_gradient_colors");
                    }
                } else {
                    if (this.strokeColors == null) return null;
                    if (values.length != this.strokeColors.length) {
                        throw new IllegalArgumentException("keep the size of stroke_gradient_position same as stroke_gradient_colors");
                    }
                }

                float[] parsed = new float[values.length];
                int count = values.length;

                for (int index = 0; index < count; index++) {
                    float position = Float.parseFloat(values[index]);

                    // Each stop must lie in [0,1]; the order between stops is not checked.
                    if (position > 1.0f || position < 0.0f) {
                        throw new IllegalArgumentException("position must be less than or equal to 1 and greater than or equal to 0");
                    }

                    parsed[index] = position;
                }

                positions = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure in the block, including the size and range checks above and number
            // parse errors, surfaces as this one IllegalArgumentException.
            throw new IllegalArgumentException("Incorrect parameter format for gradient_position");
        }
        // A null result makes LinearGradient spread the colors evenly.
        return positions;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The style is saved so the text pass can undo the FILL_AND_STROKE used for the outline.
        Paint.Style style = paint.getStyle();

        // Outline pass: widen the stroke on the shared paint and give it the stroke gradient.
        if (strokeColorsResId != 0 && strokeColors != null) {
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeJoin(strokeJoin);

            // The miter limit is captured only once, before any change to it, so later frames
            // restore the original value and not 2.6.
            if (cachedMiter == null) {
                cachedMiter = paint.getStrokeMiter();
            }

            if (strokeJoin == Paint.Join.MITER) {
                // MITER joins use a fixed miter limit of 2.6 so that sharp corners of thick
                // outlines are cut off.
                paint.setStrokeMiter(2.6F);
            } else {
                paint.setStrokeMiter(cachedMiter.floatValue());
            }

            float angle = strokeAngle;
            // Under a right-to-left locale, a reversed gradient is mirrored by negating its angle;
            // for example 30 becomes -30, which is treated as 330.
            if (strokeReversed && isRtl) {
                angle = -angle;
            }

            float[] points = computeGradientPoints(angle);
            float x0 = points[0];
            float y0 = points[1];
            float x1 = points[2];
            float y1 = points[3];

            int[] colors = strokeColors;
            // Positions are parsed again on every frame, so a bad attribute string throws during
            // drawing, not at inflation.
            float[] positions = parsePositions(strokePositionsString, false);
            Shader.TileMode mode = Shader.TileMode.CLAMP;
            LinearGradient gradient = new LinearGradient(x0, y0, x1, y1, colors, positions, mode);
            paint.setShader(gradient);
        }

        // Draws the thick outline. The second draw below then paints the normal text over its
        // inner part.
        super.onDraw(canvas);

        // Stroke width 0 and the saved style bring the paint back to ordinary text filling.
        paint.setStrokeWidth(0.0F);
        paint.setStyle(style);

        float angle = textAngle;
        if (textReversed && isRtl) {
            angle = -angle;
        }

        float[] points = computeGradientPoints(angle);
        LinearGradient gradient;
        // The gradient end points are computed for the text angle whether or not text colors
        // exist, and the fallback below reuses them.
        if (textColorsResId != 0 && textColors != null) {
            float x0 = points[0];
            float y0 = points[1];
            float x1 = points[2];
            float y1 = points[3];
            int[] colors = textColors;
            float[] positions = parsePositions(textPositionsString, true);
            Shader.TileMode mode = Shader.TileMode.CLAMP;
            gradient = new LinearGradient(x0, y0, x1, y1, colors, positions, mode);
        } else {
            float x0 = points[0];
            float y0 = points[1];
            float x1 = points[2];
            float y1 = points[3];
            // Without text colors, both stops use the paint's current color, so the text is drawn
            // flat instead of keeping the outline's shader.
            int[] colors = new int[]{paint.getColor(), paint.getColor()};
            float[] positions = null;
            Shader.TileMode mode = Shader.TileMode.CLAMP;
            gradient = new LinearGradient(x0, y0, x1, y1, colors, positions, mode);
        }

        paint.setShader(gradient);
        // Second draw: the filled text on top of the outline.
        super.onDraw(canvas);
    }

    public static final class JoinValues {
        /**
         * Enum entries in declaration order, so the attribute index from the constructor selects
         * the matching join.
         */
        public static final EnumEntries<Paint.Join> values = EnumEntriesKt.enumEntries(Paint.Join.values()) ;
    }
}
