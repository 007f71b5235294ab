package com.IxraRex.game.KungFu;

import android.graphics.Bitmap;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the game (README): GameActivity launched through its lifecycle, its surface created on an
 * 800x480 display so the real draw thread runs, then a tap on Start and on each half. What the
 * display shows is written to target/frames/ as PNG files.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DisplaySurfaceShadow.class)
public class KungFuStart {
    private static final File FRAMES = new File("target/frames");

    @Test
    public void play() throws Exception {
        GameDriver driver = GameDriver.launch();
        DisplaySurfaceShadow.Display display = driver.display();
        display.create(800, 480);

        save(display.awaitFrames(50), "1-cover");
        driver.tap(410, 55);
        save(display.awaitFrames(20), "2-curtain");
        save(display.awaitFrames(80), "3-round");
        strike(driver, display, 100, "4-strike-left");
        strike(driver, display, 380, "5-strike-right");
        save(display.awaitFrames(40), "6-later");
        display.destroy();
        System.out.println("frames written to " + FRAMES.getAbsolutePath());
    }

    private static void strike(GameDriver driver, DisplaySurfaceShadow.Display display, float x, String name)
            throws Exception {
        driver.down(x, 160);
        save(display.awaitFrames(2), name);
        driver.up();
        display.awaitFrames(20);
    }

    private static void save(Bitmap frame, String name) throws Exception {
        FRAMES.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(FRAMES, name + ".png"))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
