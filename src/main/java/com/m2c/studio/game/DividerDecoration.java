/*
 * Offsets and drawing share one geometry: getItemOffsets reserves slot() pixels before or after an
 * item, and onDraw paints the line inside that space. Arithmetic changed in one method must change
 * in the other, or lines land on item content. hasAfter decides the trailing divider for both.
 * Offsets are cached by the list, so changing fields after layout needs invalidateItemDecorations.
 */
package com.m2c.studio.game;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a line of dividerColor, dividerSize thick, between the items of a linear list: across a
 * vertical list (orientation RecyclerView.VERTICAL) below each item, across a horizontal one after
 * each item; before the first item only with showFirstDivider, after the last only with
 * showLastDivider. Each divider is a box: along the list its margins and paddings are added to the
 * line's thickness as space between the items, and across the list they keep the line off the
 * list's edges (the box has no fill, so a margin and a padding on the same side add up).
 */
public final class DividerDecoration extends RecyclerView.ItemDecoration {
    public int dividerColor;
    public int dividerSize;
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

    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    private boolean vertical() {
        return orientation == RecyclerView.VERTICAL;
    }

    /** The room one divider takes along the list. */
    private int slot() {
        // Example, vertical: marginTop 2, paddingTop 3, dividerSize 1, paddingBottom 3 and
        // marginBottom 2 make a slot of 11 px.
        return vertical()
                ? marginTop + paddingTop + dividerSize + paddingBottom + marginBottom
                : marginLeft + paddingLeft + dividerSize + paddingRight + marginRight;
    }

    private boolean hasAfter(int position, int count) {
        // Every item but the last gets a trailing divider, and the last gets one only with
        // showLastDivider. With count 3, positions 0 and 1 always do, and position 2 only with the
        // flag.
        return position < count - 1 || showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cleared first so that the early return below leaves no offsets.
        outRect.setEmpty();
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position gets no space here and no line in onDraw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 && showFirstDivider ? slot() : 0;
        // state.getItemCount() is the whole adapter's count, not the number of attached children,
        // so the last item is recognised by its position.
        int after = hasAfter(position, state.getItemCount()) ? slot() : 0;
        if (vertical()) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        paint.setColor(dividerColor);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // bounds covers the child plus its decoration offsets and margins, so bounds.bottom
            // minus slot() is where the space reserved after the child begins.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (vertical()) {
                int left = parent.getPaddingLeft() + marginLeft + paddingLeft;
                int right = parent.getWidth() - parent.getPaddingRight() - marginRight - paddingRight;
                // Translation is added by hand because the decorated bounds leave it out; without
                // it, lines stay put while an item is animated or dragged.
                int offset = marginTop + paddingTop + Math.round(child.getTranslationY());
                if (position == 0 && showFirstDivider) {
                    int top = bounds.top + offset;
                    canvas.drawRect(left, top, right, top + dividerSize, paint);
                }
                if (hasAfter(position, count)) {
                    // Example: bounds.bottom 500, slot 11, marginTop 2, paddingTop 3 and
                    // dividerSize 1 draw the line from 494 to 495, leaving 5 px below it.
                    int top = bounds.bottom - slot() + offset;
                    canvas.drawRect(left, top, right, top + dividerSize, paint);
                }
            } else {
                int top = parent.getPaddingTop() + marginTop + paddingTop;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - marginBottom - paddingBottom;
                int offset = marginLeft + paddingLeft + Math.round(child.getTranslationX());
                if (position == 0 && showFirstDivider) {
                    int left = bounds.left + offset;
                    canvas.drawRect(left, top, left + dividerSize, bottom, paint);
                }
                if (hasAfter(position, count)) {
                    int left = bounds.right - slot() + offset;
                    canvas.drawRect(left, top, left + dividerSize, bottom, paint);
                }
            }
        }
    }
}
