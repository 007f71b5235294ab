package com.IxraRex.game.basic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Per-sprite calc, draw and status hooks mirroring the game-level loop.
 */
public interface Sprite {
    void calc();

    void draw(Canvas canvas);

    void changeStatus(GameStatus status);
    
    //Representing the limit-rect of this sprite
    RectF getRect(Bitmap bmp);
}
