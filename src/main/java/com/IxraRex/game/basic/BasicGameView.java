/*
 * Shows the game on an Android surface by tying a draw thread's life to the surface's. The thread
 * is made and started when the surface appears, told each new size, and stopped and joined when
 * the surface goes.
 */
package com.IxraRex.game.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game's surface. While the surface exists, a BasicDrawThread runs the bound CalcDrawable on it.
 */
public class BasicGameView extends SurfaceView implements SurfaceHolder.Callback {
    private CalcDrawable _calcDrawable;
    private BasicDrawThread _thread;

    public BasicGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Only a value bound before surfaceCreated reaches the thread, which receives it when it is
     * made.
     */
    public void bindCalcDrawable(CalcDrawable calcDrawable) {
        _calcDrawable = calcDrawable;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        _thread = new BasicDrawThread(getContext(), holder, _calcDrawable);
        _thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        _thread.setWidthHeight(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The thread must be gone before the surface is.
        _thread.interrupt();
        try {
            _thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
        _thread = null;
    }
}
