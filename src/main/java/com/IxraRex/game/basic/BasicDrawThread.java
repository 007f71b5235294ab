/*
 * Runs the game loop on its own thread: each pass sleeps to pace frames near 50 ms, lets the
 * CalcDrawable advance its state, then locks the surface canvas and draws on it, scaling from a
 * 480x320 layout when asked. An InterruptedException from sleeping or from calc ends the loop and
 * the thread.
 */
package com.IxraRex.game.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class BasicDrawThread extends Thread {
    private DrawScr _drawPlaying = new DrawScr() {

        @Override
        public void draw(Canvas canvas) {
            _calcDrawable.draw(canvas);
        }
    };
    private SurfaceHolder _holder;
    private CalcDrawable _calcDrawable;
    private long _lastFrameTime;   //calculated by currentTimeMillis()
    private int _width;
    private int _height;

    public BasicDrawThread(Context context, SurfaceHolder holder, CalcDrawable calcDrawable) {
        _calcDrawable = calcDrawable;
        _holder = holder;
    }

    public void setWidthHeight(int width, int height) {
        _width = width;
        _height = height;
    }

    @Override
    public void run() {
        try {
            while (true) {
                sleepFixedTime();
                _calcDrawable.calc();
                drawScreen(_drawPlaying);
            }
        } catch (InterruptedException ex) {
            return;
        }
    }

    private void sleepFixedTime() throws InterruptedException {
        final long cur = System.currentTimeMillis();
        // Time left in a 50 ms frame, of which only half is slept. For example, 20 ms since the
        // last frame leaves 30 and gives a 15 ms sleep; 6 ms or less left gives a fixed 3 ms.
        final long todo = 50L - (cur - _lastFrameTime);

        if (todo > 6) {
            Thread.sleep(todo / 2);
        } else {
            sleep(3);
        }
        // Stamped with the time before the sleep, so the next pass measures from here.
        _lastFrameTime = cur;
    }

    private void drawScreen(DrawScr drawImpl) {
        Canvas canvas = null;
        try {
            canvas = _holder.lockCanvas(null);
            synchronized (_holder) {
                if (canvas != null) {
                    if (_calcDrawable.needScale(_width, _height)) {
                        // Maps the 480x320 layout onto the surface, so 960x640 scales by 2. Width
                        // and height stay 0 until setWidthHeight is called.
                        canvas.scale(_width / 480.0F, _height / 320.0F);
                    }
                    drawImpl.draw(canvas);
                }
            }
        } finally {
            // Only a canvas that was actually locked is posted back, even when drawing throws.
            if (canvas != null) {
                _holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private static interface DrawScr {
        void draw(Canvas canvas);
    }
}
