/*
 * Reads RecyclerViewPlus's divider attributes once, through Builder, into final fields that mirror
 * DividerDecoration's public fields one for one. A setting added to one needs the same in Builder,
 * the constructor and toString. Defaults, fallbacks and pixel conversion all happen in Builder;
 * the constructor only copies, and toString prints every value for logging.
 */
package com.m2c.studio.game;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.laser.simulated.prank.virtual.R;

/**
 * The divider of a RecyclerViewPlus as its XML attributes give it (styleable RecyclerViewPlus):
 * colour, thickness, the list orientation it runs across (RecyclerView.HORIZONTAL or VERTICAL),
 * whether one goes before the first and after the last item, and the margin and padding around
 * the line.
 */
public final class DividerModel {
    public final int dividerColor;
    public final int dividerSize;
    public final int orientation;
    public final boolean showFirstDivider;
    public final boolean showLastDivider;
    public final int marginLeft;
    public final int marginTop;
    public final int marginRight;
    public final int marginBottom;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    /**
     * Copies primitive values, so later changes to the Builder's public fields do not reach this
     * model.
     */
    public DividerModel(Builder builder) {
        dividerColor = builder.dividerColor;
        dividerSize = builder.dividerSize;
        orientation = builder.orientation;
        showFirstDivider = builder.showFirstDivider;
        showLastDivider = builder.showLastDivider;
        marginLeft = builder.marginLeft;
        marginTop = builder.marginTop;
        marginRight = builder.marginRight;
        marginBottom = builder.marginBottom;
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
    }

    @Override
    public String toString() {
        // toHexString prints the raw ARGB bits without zero padding, so a colour with alpha below
        // 0x10 shows fewer than eight digits.
        return "DividerModel(color=#" + Integer.toHexString(dividerColor) + ", size=" + dividerSize
                + ", orientation=" + orientation + ", first=" + showFirstDivider + ", last=" + showLastDivider
                + ", margin=[" + marginLeft + "," + marginTop + "," + marginRight + "," + marginBottom
                + "], padding=[" + paddingLeft + "," + paddingTop + "," + paddingRight + "," + paddingBottom + "])";
    }

    /**
     * Reads the divider attributes. A side's margin (or padding) is its own attribute, else its
     * axis's (horizontal for left and right, vertical for top and bottom), else the all-sides one,
     * else 0. Without attributes the divider is a light grey 1 dp line across a vertical list.
     */
    public static final class Builder {
        public int dividerColor = Color.LTGRAY;
        /**
         * Computed with the system display density when the Builder is made, before any attribute
         * is read: density 3 gives 3.5, truncated to 3 px.
         */
        public int dividerSize = ContextUtilsKt.dp(1f);
        /**
         * The attribute's integer is taken as given; DividerDecoration treats any value other than
         * RecyclerView.VERTICAL as horizontal.
         */
        public int orientation = RecyclerView.VERTICAL;
        public boolean showFirstDivider;
        public boolean showLastDivider;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public Builder(Context context, AttributeSet attributeSet) {
            // Reads only what the tag and its style set; each getter's second argument is the
            // fallback for an unset attribute.
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.RecyclerViewPlus);
            // try/finally ensures the TypedArray is recycled even when a getter throws on a
            // wrongly typed value.
            try {
                // The field initialisers serve as defaults, so an unset colour or thickness stays
                // light grey and 1 dp.
                dividerColor = a.getColor(R.styleable.RecyclerViewPlus_rvp_color, dividerColor);
                // getDimensionPixelSize rounds to whole pixels but keeps a nonzero size at least 1
                // px, so a 0.2dp thickness still draws.
                dividerSize = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_thickness, dividerSize);
                orientation = a.getInt(R.styleable.RecyclerViewPlus_rvp_orientation, orientation);
                showFirstDivider = a.getBoolean(R.styleable.RecyclerViewPlus_rvp_show_first_divider, false);
                showLastDivider = a.getBoolean(R.styleable.RecyclerViewPlus_rvp_show_last_divider, false);
                // The all-sides value is read first because it is the default for the two axis
                // values, which in turn are the defaults for each side.
                int margin = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_margin, 0);
                int marginH = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_margin_horizontal, margin);
                int marginV = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_margin_vertical, margin);
                // Example: rvp_margin 8dp and rvp_margin_left 2dp alone give left 2 while right,
                // top and bottom get 8; adding rvp_margin_vertical 4dp makes top and bottom 4.
                marginLeft = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_margin_left, marginH);
                marginRight = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_margin_right, marginH);
                marginTop = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_margin_top, marginV);
                marginBottom = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_margin_bottom, marginV);
                // Padding follows the same fallback: side, then axis, then all sides, then zero.
                int padding = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_padding, 0);
                int paddingH = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_padding_horizontal, padding);
                int paddingV = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_padding_vertical, padding);
                paddingLeft = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_padding_left, paddingH);
                paddingRight = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_padding_right, paddingH);
                paddingTop = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_padding_top, paddingV);
                paddingBottom = a.getDimensionPixelSize(R.styleable.RecyclerViewPlus_rvp_padding_bottom, paddingV);
            } finally {
                a.recycle();
            }
        }
    }
}
