/*
 * Works directly on the fields of ColorSeekBarVertical: it recolours thumbPaint from
 * thumbPosition, redraws, then passes getColor and positionPercentage to the listener.
 */
package com.m2c.studio.game;

import com.m2c.studio.game.ui.view.ColorSeekBarVertical;

/**
 * Posted when a drag on the palette is let go: settles the thumb on the colour under its place and
 * reports that colour as the one chosen (onColorSelected).
 */
public final class SettleRunnable implements Runnable {
    private final ColorSeekBarVertical seekBar;

    public SettleRunnable(ColorSeekBarVertical seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.thumbPaint.setColor(seekBar.getColorForPosition(seekBar.thumbPosition));
        seekBar.invalidate();
        ColorSeekBarVertical.OnColorChangeListener listener = seekBar.colorChangeListener;
        // With no listener set, the thumb is still recoloured but nothing is reported.
        if (listener != null) {
            listener.onColorSelected(seekBar.getColor(), seekBar.positionPercentage);
        }
    }
}
