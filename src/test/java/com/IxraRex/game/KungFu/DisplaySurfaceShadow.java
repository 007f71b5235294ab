package com.IxraRex.game.KungFu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's display for a SurfaceView: its holder's canvas draws into a Bitmap that a test can
 * read. Use with native graphics.
 */
@Implements(SurfaceView.class)
public class DisplaySurfaceShadow extends ShadowSurfaceView {
    private final Display _display = new Display();

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return _display;
    }

    public Display getDisplay() {
        return _display;
    }

    public static class Display extends FakeSurfaceHolder {
        private Bitmap _bitmap;
        private int _frames;

        /** Creates the surface and tells the view's callbacks, as the window manager would. */
        public void create(int width, int height) {
            _bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceCreated(this);
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            }
        }

        public void destroy() {
            for (SurfaceHolder.Callback callback : getCallbacks()) {
                callback.surfaceDestroyed(this);
            }
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return new Canvas(_bitmap);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            _frames++;
            notifyAll();
        }

        /** Waits until count more frames have been posted, and returns a copy of the last one. */
        public synchronized Bitmap awaitFrames(int count) throws InterruptedException {
            int until = _frames + count;
            long deadline = System.currentTimeMillis() + 10000;
            while (_frames < until && System.currentTimeMillis() < deadline) {
                wait(100);
            }
            if (_frames < until) {
                throw new AssertionError("the draw thread posted no frame");
            }
            return _bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }
}
