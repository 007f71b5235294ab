package com.IxraRex.game.KungFu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.IxraRex.game.KungFu.global.CCPrefs;
import com.IxraRex.game.KungFu.global.GlobalSession;
import com.IxraRex.game.basic.BasicGameView;
import com.IxraRex.game.basic.Sprite;
import com.IxraRex.game.basic.sound.SoundManagerImpl;
import com.IxraRex.game.util.ErrorHandler;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays GameActivity as a person would: touches and keys go to the activity at display
 * coordinates, and each frame is the bound Game's calc, then draw, on a 480x320 canvas.
 */
public final class GameDriver {
    private static final Thread.UncaughtExceptionHandler HOST_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    public final ActivityController<GameActivity> controller;
    public final GameActivity activity;
    public final Game game;
    private final Bitmap _frame = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
    private final Canvas _canvas = new Canvas(_frame);

    private GameDriver(ActivityController<GameActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.game = ReflectionHelpers.getField(activity, "_game");
    }

    /** Launches GameActivity in a fresh process state: the app's statics are cleared first. */
    public static GameDriver launch() throws InterruptedException {
        resetStatics();
        GameDriver driver = new GameDriver(Robolectric.buildActivity(GameActivity.class).setup());
        // The cover monkey waits for the game clock to have moved.
        Thread.sleep(2);
        return driver;
    }

    public static void resetStatics() {
        ReflectionHelpers.setStaticField(SoundManagerImpl.class, "INSTANCE", null);
        ReflectionHelpers.setStaticField(GlobalSession.class, "_isInit", new AtomicBoolean(false));
        ReflectionHelpers.setStaticField(GlobalSession.class, "_dailyRecord", 0L);
        ReflectionHelpers.setStaticField(ErrorHandler.class, "_isRegistered", false);
        ReflectionHelpers.setStaticField(CCPrefs.class, "_preferences", null);
        Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The display of the game view; its surface is there with DisplaySurfaceShadow. */
    public DisplaySurfaceShadow.Display display() {
        BasicGameView view = activity.findViewById(R.id.game_area);
        return ((DisplaySurfaceShadow) Shadow.extract(view)).getDisplay();
    }

    /** One frame, as BasicDrawThread makes it; the canvas keeps what earlier frames drew. */
    public Bitmap frame() throws InterruptedException {
        game.calc();
        game.draw(_canvas);
        return _frame;
    }

    public Bitmap frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            frame();
        }
        return _frame;
    }

    /** Runs frames until the cover's menu has slid in and answers touches. */
    public void coverIn() throws InterruptedException {
        frames(40);
        if (!game.isCoverActivity()) {
            throw new AssertionError("the cover menu did not come in");
        }
    }

    /** Taps Start and runs frames until the round has started. */
    public void startRound() throws InterruptedException {
        coverIn();
        tap(410, 55);
        for (int i = 0; i < 100 && !game.isGameStart(); i++) {
            frame();
        }
        if (!game.isGameStart()) {
            throw new AssertionError("the round did not start");
        }
    }

    /** Stops Game's timers from spawning monkeys. */
    public void noSpawns() {
        ReflectionHelpers.setField(game, "_RightSpawnDelay", Integer.MAX_VALUE);
        ReflectionHelpers.setField(game, "_LeftSpawnDelay", Integer.MAX_VALUE);
    }

    /**
     * Has Game's timer for one side spawn a monkey of a kind (0 small, 1 normal, 2 big) on the
     * next frame, and no more after it; returns that monkey.
     */
    public Sprite spawn(boolean fromLeft, int kind) throws InterruptedException {
        ReflectionHelpers.setField(game, fromLeft ? "_LeftMonkeyKind" : "_RightMonkeyKind", kind);
        ReflectionHelpers.setField(game, fromLeft ? "_LeftSpawnDelay" : "_RightSpawnDelay", Integer.MIN_VALUE);
        frame();
        noSpawns();
        List<Sprite> sprites = sprites();
        return sprites.get(sprites.size() - 1);
    }

    public List<Sprite> sprites() {
        return ReflectionHelpers.getField(game, "_sprites");
    }

    /** Runs frames until the monkey is within the fighter's reach. */
    public void walkIntoReach(Sprite monkey) throws InterruptedException {
        boolean fromLeft = monkey.getClass().getSimpleName().contains("Left");
        for (int i = 0; i < 200; i++) {
            RectF rect = ReflectionHelpers.getField(monkey, "_rect");
            RectF fighter = game.getKungFuRect();
            if (fromLeft ? rect.right >= fighter.left : rect.left <= fighter.right) {
                return;
            }
            frame();
        }
        throw new AssertionError("the monkey did not come within reach");
    }

    /** A strike as a person makes it: the finger stays down for one frame. */
    public void strike(float x) throws InterruptedException {
        down(x, 160);
        frame();
        up();
    }

    /** A finger down at a point of the 480x320 screen, sent at display coordinates. */
    public void down(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void up() {
        touch(MotionEvent.ACTION_UP, 0, 0);
    }

    public void tap(float x, float y) {
        down(x, y);
        up();
    }

    private void touch(int action, float x, float y) {
        float scaleX = game.getActualScreenX() / 480f;
        float scaleY = game.getActualScreenY() / 320f;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, (x + 0.5f) * scaleX, (y + 0.5f) * scaleY, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The colour a placeholder picture has away from its word. */
    public int colourOf(int drawable) {
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(1, 1);
    }

    /** Whether the frame shows the picture at x, y (its transparent pixels aside). */
    public boolean shows(int drawable, int x, int y) {
        Bitmap picture = BitmapFactory.decodeResource(activity.getResources(), drawable);
        for (int i = 0; i < picture.getWidth(); i++) {
            for (int j = 0; j < picture.getHeight(); j++) {
                int p = picture.getPixel(i, j);
                if (Color.alpha(p) == 255 && _frame.getPixel(x + i, y + j) != p) {
                    return false;
                }
            }
        }
        return true;
    }

    /** How many pixels the monkey covers when it alone draws its next frame, margins round the screen included. */
    public int drawnPixels(Sprite monkey) {
        Bitmap alone = Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(alone);
        canvas.translate(240, 160);
        monkey.draw(canvas);
        int count = 0;
        for (int x = 0; x < alone.getWidth(); x++) {
            for (int y = 0; y < alone.getHeight(); y++) {
                count += Color.alpha(alone.getPixel(x, y)) > 127 ? 1 : 0;
            }
        }
        return count;
    }

    /** Whether the monkey has released the pictures of the cake it carries. */
    public static boolean released(Sprite monkey) {
        for (Field field : monkey.getClass().getDeclaredFields()) {
            if (field.getType() == Bitmap.class && field.getName().endsWith("_pick")) {
                Bitmap picture = ReflectionHelpers.getField(monkey, field.getName());
                if (!picture.isRecycled()) {
                    return false;
                }
            }
        }
        return true;
    }

    public int pixel(int x, int y) {
        return _frame.getPixel(x, y);
    }

    public ShadowSoundPool sounds() {
        SoundPool pool = ReflectionHelpers.getField(SoundManagerImpl.getInstance(activity), "_soundPool");
        return shadowOf(pool);
    }

    public MediaPlayer music() {
        return ReflectionHelpers.getField(SoundManagerImpl.getInstance(activity), "player");
    }
}
