/*
 * A RecyclerView that can install a divider decoration set up from the same XML attributes as the
 * view, and that decides per touch event whether its parent may intercept the gesture. The
 * constructor reads rvp_show_divider (default true); when it is on, it builds a DividerModel,
 * copies that model's colors, size, orientation and spacing into a new DividerDecoration, and adds
 * it. dispatchTouchEvent records each pointer position and compares it with the previous one. It
 * uses the layout manager's scroll direction, or when there is no layout manager the divider
 * orientation, to call requestDisallowInterceptTouchEvent. Layout exceptions are caught and
 * printed, not propagated.
 */
package com.m2c.studio.game.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.laser.simulated.prank.virtual.R;
import com.m2c.studio.game.RecyclerViewPlusRunnable;
import com.m2c.studio.game.DividerDecoration;
import com.m2c.studio.game.DividerModel;

public final class RecyclerViewPlus extends RecyclerView {
    /**
     * Position of the previous handled event, rounded to whole pixels; it is updated on down and
     * on every move or up.
     */
    public int lastTouchX;
    public int lastTouchY;
    public final String TAG = "RecyclerViewWithDivider";
    /**
     * Divider decoration is on unless rvp_show_divider is set to false.
     */
    public boolean dividerEnabled = true;

    public DividerDecoration itemDecoration;

    public DividerModel dividerModel;

    public RecyclerViewPlus(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Only the attributes actually present are visited, so the default stays when the flag is
        // absent.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RecyclerViewPlus);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.RecyclerViewPlus_rvp_show_divider) {
                dividerEnabled = typedArray.getBoolean(index, dividerEnabled);
            }
        }
        typedArray.recycle();
        if (dividerEnabled) {
            DividerModel.Builder builder = new DividerModel.Builder(context, attributeSet);
            dividerModel = new DividerModel(builder);
            StringBuilder message = new StringBuilder("updateItemDecoration: mDividerModel = ");
            message.append(dividerModel).toString();

            // Replace the previous decoration with one built from the current model
            if (itemDecoration != null) {
                removeItemDecoration(itemDecoration);
            }
            // Each divider setting is copied from the model into the decoration field by field. A
            // setting added to the model has no effect until it is copied here.
            DividerDecoration decoration = new DividerDecoration();
            DividerModel model = dividerModel;
            decoration.dividerColor = model.dividerColor;
            decoration.dividerSize = model.dividerSize;
            decoration.orientation = model.orientation;
            decoration.showFirstDivider = model.showFirstDivider;
            decoration.showLastDivider = model.showLastDivider;
            decoration.marginLeft = model.marginLeft;
            decoration.marginTop = model.marginTop;
            decoration.marginRight = model.marginRight;
            decoration.marginBottom = model.marginBottom;
            decoration.paddingLeft = model.paddingLeft;
            decoration.paddingTop = model.paddingTop;
            decoration.paddingRight = model.paddingRight;
            decoration.paddingBottom = model.paddingBottom;
            itemDecoration = decoration;
            addItemDecoration(decoration);
            // Queues RecyclerViewPlusRunnable, built with this view, to run on the view's message
            // queue about 64 ms later.
            postDelayed(new RecyclerViewPlusRunnable(this), 64L);
            System.currentTimeMillis();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Any exception thrown during child layout is printed and swallowed, so that frame's
        // layout may be left incomplete.
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Adding 0.5 before truncation rounds non-negative coordinates to the nearest
                // pixel; for example 10.6 becomes 11.
                lastTouchX = (int) (event.getX() + 0.5F);
                lastTouchY = (int) (event.getY() + 0.5F);
                // A touch that lands during a fling keeps the parent from taking over, so the
                // touch can stop the scroll inside this list.
                if (this.getScrollState() == SCROLL_STATE_SETTLING) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The deltas are measured from the previous event, not from the down position.
                int y = (int) (event.getY() + 0.5F);
                int x = (int) (event.getX() + 0.5F);
                int deltaY = Math.abs(y - lastTouchY);
                int deltaX = Math.abs(x - lastTouchX);
                LayoutManager layoutManager = this.getLayoutManager();
                boolean horizontal;
                if (layoutManager != null) {
                    horizontal = layoutManager.canScrollHorizontally();
                } else {
                    // Without a layout manager the divider orientation decides; dividerModel exists
                    // only when dividers are enabled.
                    horizontal = dividerModel != null && dividerModel.orientation == HORIZONTAL;
                }

                if (horizontal) {
                    // For a horizontal list, the parent is blocked when vertical travel reaches a
                    // third of horizontal travel: dx 30, dy 12 gives 12 ≥ 10, so it is blocked.
                    // Because of integer division, any dx below 3 gives a threshold of 0, so the
                    // parent is always blocked.
                    if (deltaY >= deltaX / 3) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    boolean vertical = false;
                    layoutManager = getLayoutManager();
                    if (layoutManager != null) {
                        vertical = layoutManager.canScrollVertically();
                    } else if (dividerModel != null && dividerModel.orientation == VERTICAL) {
                        vertical = true;
                    }

                    // For a vertical list, the parent is blocked only for mostly sideways motion:
                    // dx 30, dy 8 gives 8 < 10, so it is blocked; dy 12 leaves the parent free to
                    // intercept.
                    if (vertical && deltaY < deltaX / 3) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                // Updating the stored position on every move makes the next comparison use only
                // the latest step.
                lastTouchX = (int) (event.getX() + 0.5F);
                lastTouchY = (int) (event.getY() + 0.5F);

            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public static final int INIT_VALUE = 0;
}
