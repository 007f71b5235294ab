/*
 * Drives GameActivity under Robolectric with native graphics and checks what its cover shows and
 * plays, how its touch areas behave, and what it starts or stores. Most tests step frames by hand
 * through GameDriver on a 480x320 canvas. The first test instead creates an 800x480 surface so the
 * view's own draw thread runs. Each test launches afresh, and GameDriver.launch clears the app's
 * statics first.
 */
package com.IxraRex.game.KungFu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.IxraRex.game.basic.DataPreferences;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, the cover and its menu, and leaving GameActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DisplaySurfaceShadow.class)
public class GameActivityTest {

    @Test
    public void launchBindsTheGameToItsViewAndRunsTheDrawLoop() throws Exception {
        GameDriver driver = GameDriver.launch();
        DisplaySurfaceShadow.Display display = driver.display();

        // Calls surfaceCreated and then surfaceChanged, so the view starts its draw thread and
        // gives it the size.
        display.create(800, 480);
        Bitmap shown = display.awaitFrames(3);
        // Stops and joins the draw thread; the frame checked below is the copy that awaitFrames
        // took.
        display.destroy();

        // The cover fills the 800x480 surface: the 480x320 screen was scaled up to it.
        int cover = driver.colourOf(R.drawable.cover);
        assertEquals(cover, shown.getPixel(500, 250));
        // A pixel near the far corner is covered only if the drawing was scaled out to the whole
        // surface.
        assertEquals(cover, shown.getPixel(790, 470));
        assertTrue(driver.music().isPlaying());
        LinearLayout banner = driver.activity.findViewById(R.id.score);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void coverSlidesInPlaysItsSoundOnceAndItsButtonsAnswerWhereDrawn() throws Exception {
        GameDriver driver = GameDriver.launch();
        // Frames here are stepped by hand on the driver's 480x320 canvas, not by the draw thread.
        driver.frames(80);

        assertTrue(driver.shows(R.drawable.cover_title, 80, 225));
        int monkey = BitmapFactory.decodeResource(driver.activity.getResources(), R.drawable.cover_monkey).getPixel(100, 110);
        // The picture's pixel (100, 110) lands at (137, 134), so the monkey is drawn with its
        // corner at (37, 24).
        assertEquals(monkey, driver.pixel(137, 134));
        assertTrue(driver.shows(R.drawable.cover_start, 360, 5));
        assertTrue(driver.shows(R.drawable.cover_help, 360, 112));
        assertTrue(driver.shows(R.drawable.cover_submit, 360, 219));
        // Eighty frames went by, yet the sound played once.
        assertEquals(1, driver.sounds().getResourcePlaybacks(R.raw.cover_monkey).size());
        // Points over the start, help and submit pictures, which are drawn at x 360, map to
        // buttons 1, 2 and 3.
        assertEquals(1, driver.game.getButton(365, 10));
        assertEquals(2, driver.game.getButton(455, 207));
        assertEquals(3, driver.game.getButton(410, 269));
    }

    @Test
    public void helpShowsOverTheCoverAndASecondTapHidesIt() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.coverIn();

        // This point is over the help picture; the same tap both shows and hides help.
        driver.tap(410, 162);
        driver.frame();
        // (300, 40) shows the help picture's background while help is up, and the cover's once it
        // is hidden.
        assertEquals(driver.colourOf(R.drawable.help), driver.pixel(300, 40));

        driver.tap(410, 162);
        driver.frame();
        assertEquals(driver.colourOf(R.drawable.cover), driver.pixel(300, 40));
    }

    @Test
    public void aTapOnNoButtonOnlyHidesHelp() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.coverIn();
        driver.tap(410, 162);

        // A point on no button; it must leave the music setting, the game state and the started
        // activities untouched.
        driver.tap(300, 40);
        driver.frame();

        assertEquals(driver.colourOf(R.drawable.cover), driver.pixel(300, 40));
        assertFalse(driver.game.isGameActivity());
        assertTrue(DataPreferences.getMusicControl(driver.activity));
        assertNull(shadowOf(driver.activity).getNextStartedActivity());
    }

    @Test
    public void theMusicAreaTurnsTheMusicOffAndOnAgain() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.coverIn();

        // The music area toggles the stored setting, the player and the picture drawn at (6, 278).
        driver.tap(60, 295);
        driver.frame();
        assertFalse(DataPreferences.getMusicControl(driver.activity));
        assertFalse(driver.music().isPlaying());
        assertTrue(driver.shows(R.drawable.music_off, 6, 278));

        driver.tap(60, 295);
        driver.frame();
        assertTrue(DataPreferences.getMusicControl(driver.activity));
        assertTrue(driver.music().isPlaying());
        assertTrue(driver.shows(R.drawable.music_on, 6, 278));
    }

    @Test
    public void musicStaysOffAtLaunchWhenTurnedOff() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.coverIn();
        driver.tap(60, 295);
        // Ending the activity and relaunching with cleared statics leaves only the stored setting
        // to keep the music off.
        driver.controller.pause().stop().destroy();

        GameDriver again = GameDriver.launch();
        assertFalse(again.music().isPlaying());
    }

    @Test
    public void theMoreAreaOpensTheStudioPage() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.coverIn();

        // The more area starts MoreActivity with no frame needed.
        driver.tap(20, 295);

        Intent started = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<MoreActivity> more = Robolectric.buildActivity(MoreActivity.class, started).setup();
        assertEquals("More Example Studio Games", shadowOf(more.get().getWindow()).getTitle());
        LinearLayout banner = more.get().findViewById(R.id.score);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        WebView page = more.get().findViewById(R.id.WebView);
        assertEquals("http://www.games.example/", shadowOf(page).getLastLoadedUrl());
        // Pausing the more page finishes it.
        more.pause();
        assertTrue(more.get().isFinishing());
    }

    @Test
    public void submitSendsTheStoredBestAndShowsTheLeaderboard() throws Exception {
        GameDriver driver = GameDriver.launch();
        // Stored before the tap, so 42 is the best that submit sends.
        new DataPreferences().setScore(42);
        driver.coverIn();

        driver.tap(410, 269);

        // Submitting registers the activity as the observer of the Scoreloop manager singleton.
        assertSame(driver.activity, ReflectionHelpers.getField(ScoreloopManagerSingleton.get(), "_observer"));
        Intent started = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(LeaderboardsScreenActivity.class.getName(), started.getComponent().getClassName());
        LeaderboardsScreenActivity board =
                Robolectric.buildActivity(LeaderboardsScreenActivity.class, started).setup().get();
        LinearLayout banner = board.findViewById(com.scoreloop.client.android.ui.R.id.ad);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        ListView list = (ListView) ((LinearLayout) banner.getParent()).getChildAt(1);
        // The board lists one entry: rank 1 with the 42 stored above.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1.  42", list.getAdapter().getItem(0));
    }

    @Test
    public void pausePausesTheMusicReportsAndFinishes() throws Exception {
        GameDriver driver = GameDriver.launch();

        // Pausing alone stops the music, finishes the activity and logs onPause for GameActivity
        // under the MobclickAgent tag.
        driver.controller.pause();

        assertFalse(driver.music().isPlaying());
        assertTrue(driver.activity.isFinishing());
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("MobclickAgent");
        assertEquals("onPause " + GameActivity.class.getName(), reports.get(reports.size() - 1).msg);
    }
}
