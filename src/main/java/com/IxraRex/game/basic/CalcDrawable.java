package com.IxraRex.game.basic;

import android.graphics.Canvas;

/**
 * What BasicDrawThread runs each frame: calc, then draw onto the surface's canvas.
 */
public interface CalcDrawable {
    /**
     * Returns false when there is nothing to advance yet.
     */
    boolean calc() throws InterruptedException;

    void draw(Canvas canvas);

    /**
     * Whether the canvas of a surface of this size must be scaled to the logical screen.
     */
    boolean needScale(int width, int height);
}
