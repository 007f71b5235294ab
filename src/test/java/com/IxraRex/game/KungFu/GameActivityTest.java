package com.IxraRex.game.KungFu;

import android.graphics.Bitmap;

import com.IxraRex.game.basic.BasicGameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DisplaySurfaceShadow.class)
public class GameActivityTest {

    @Test
    public void launchBindsTheGameToItsViewAndRunsTheDrawLoop() throws Exception {
        GameDriver driver = GameDriver.launch();
        BasicGameView view = driver.activity.findViewById(R.id.game_area);
        DisplaySurfaceShadow.Display display = ((DisplaySurfaceShadow) Shadow.extract(view)).getDisplay();

        display.create(800, 480);
        Bitmap shown = display.awaitFrames(3);
        display.destroy();

        // The cover fills the 800x480 surface: the 480x320 screen was scaled up to it.
        int cover = driver.colourOf(R.drawable.cover);
        assertEquals(cover, shown.getPixel(500, 250));
        assertEquals(cover, shown.getPixel(790, 470));
    }
}
