package com.IxraRex.game.basic;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawables, and keeps animation frames in the caller's cache.
 */
public class BitmapRes {
    public static Bitmap load(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    /**
     * The frame for index: it wraps round when loop is set, else stays on the last frame. A frame
     * not decoded yet, or recycled by a sprite, is decoded again.
     */
    public static Bitmap getBitmap(Resources res, Bitmap[] cache, int[] ids, int index, boolean loop) {
        int i = loop ? index % ids.length : Math.min(index, ids.length - 1);
        if (cache[i] == null || cache[i].isRecycled()) {
            cache[i] = load(res, ids[i]);
        }
        return cache[i];
    }
}
