/*
 * Plays rounds through GameDriver, stepping frames by hand and reading the game's private fields
 * by reflection. Most tests stop the spawn timers before Start and then spawn each monkey on
 * purpose. That way every score, sound and sprite count comes from those monkeys alone. Strikes at
 * x 100 and 380 fall on the left and right halves of the 480-wide screen.
 */
package com.IxraRex.game.KungFu;

import com.IxraRex.game.basic.DataPreferences;
import com.IxraRex.game.basic.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A round from Start to game over, and the back key. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {

    @Test
    public void startOpensTheCurtainTheFighterJumpsInAndMonkeysComeFromBothSides() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.coverIn();

        // (410, 55) is the Start button, the same point that startRound taps.
        driver.tap(410, 55);
        driver.frames(15);
        // Fifteen frames after Start, the curtain covers the screen's centre.
        assertEquals(driver.colourOf(R.drawable.curtain_screen), driver.pixel(240, 160));
        driver.frames(25);
        // Forty frames in, the fighter's jump picture is at (130, 160); after sixty, the round has
        // started.
        assertEquals(driver.colourOf(R.drawable.monkey_jump), driver.pixel(130, 160));
        driver.frames(20);
        assertTrue(driver.game.isGameStart());

        // Each frame moves the round's start back 4 s, longer than either side's longest wait.
        Set<String> kinds = new HashSet<String>();
        for (int i = 1; i <= 40; i++) {
            // Frame 1 sets the start to -4000 ms and frame 40 sets it to -160000 ms.
            driver.game.setGameStartTime(-4000L * i);
            driver.frame();
        }
        // The first two sprites are the ones that stay after a round ends, as the back-key test
        // shows, so only spawned monkeys count here.
        for (Sprite monkey : driver.sprites().subList(2, driver.sprites().size())) {
            kinds.add(monkey.getClass().getSimpleName());
        }
        // Six kinds: small, normal and big, from each of the two sides.
        assertEquals(6, kinds.size());
    }

    @Test
    public void strikesSwitchTheStanceKnockMonkeysAwayAndScore() throws Exception {
        GameDriver driver = GameDriver.launch();
        // The timers are stopped before Start, so only the monkeys spawned below appear.
        driver.noSpawns();
        driver.startRound();

        Sprite left = driver.spawn(true, 1);
        driver.walkIntoReach(left);
        driver.strike(100);
        // A left strike sets stance 1; the right strike below sets stance 3.
        assertEquals(1, driver.game.getMonkeyMode());
        assertTrue((Boolean) ReflectionHelpers.getField(left, "_beat"));
        // A normal monkey scores 1 and so does the small one, giving 2.
        assertEquals(1, driver.game.getScore());
        assertEquals(1, driver.sounds().getResourcePlaybacks(R.raw.game_beat).size());

        Sprite right = driver.spawn(false, 0);
        driver.walkIntoReach(right);
        driver.strike(380);
        assertEquals(3, driver.game.getMonkeyMode());
        assertEquals(2, driver.game.getScore());
        assertEquals(2, driver.sounds().getResourcePlaybacks(R.raw.game_beat).size());

        driver.frame();
        // The score is drawn as three digits 27 pixels apart, so 2 reads 0, 0, 2.
        assertTrue(driver.shows(R.drawable.num_0, 395, 30));
        assertTrue(driver.shows(R.drawable.num_0, 422, 30));
        assertTrue(driver.shows(R.drawable.num_2, 449, 30));
        // The round's score of 2 is already stored as the best while the round goes on.
        assertEquals(2, new DataPreferences().getScore());
        assertTrue(driver.shows(R.drawable.num_2, 61, 30));
    }

    @Test
    public void aBigMonkeyScoresFiveOnlyOnTheSecondStrike() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.noSpawns();
        driver.startRound();
        Sprite big = driver.spawn(false, 2);

        driver.walkIntoReach(big);
        driver.strike(380);
        // Checked a frame after the first strike: there is no score yet and the monkey is not
        // beaten.
        driver.frame();
        assertEquals(0, driver.game.getScore());
        assertFalse((Boolean) ReflectionHelpers.getField(big, "_beat"));

        driver.walkIntoReach(big);
        driver.strike(380);
        // The second strike scores 5 and plays the big monkey's sound.
        assertEquals(5, driver.game.getScore());
        assertTrue(driver.sounds().wasResourcePlayed(R.raw.pickbig));
    }

    @Test
    public void aKnockedAwayMonkeySpinsAtTheSizeItWalks() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.noSpawns();
        driver.startRound();
        for (int kind = 0; kind < 2; kind++) {
            for (boolean fromLeft : new boolean[] { true, false }) {
                Sprite monkey = driver.spawn(fromLeft, kind);
                driver.walkIntoReach(monkey);
                // Counted alone on a 960x640 bitmap with the 480x320 screen in its centre, so
                // parts off the screen count too.
                int walking = driver.drawnPixels(monkey);
                driver.strike(fromLeft ? 100 : 380);
                // The stars of a hit are gone after three frames.
                driver.frames(3);

                int spinning = driver.drawnPixels(monkey);
                String name = monkey.getClass().getSimpleName();
                // The sizes must match within a tenth: walking at 1000 pixels allows spinning from
                // 901 to 1099.
                assertTrue(name + ": " + spinning + " against " + walking, Math.abs(spinning - walking) < walking / 10);
            }
        }
    }

    @Test
    public void aMonkeyKnockedAwayOrRunningOffWithTheCakeIsReleasedOffTheScreen() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.noSpawns();
        driver.startRound();
        for (int kind = 0; kind < 3; kind++) {
            for (boolean fromLeft : new boolean[] { true, false }) {
                Sprite hit = driver.spawn(fromLeft, kind);
                // A big monkey takes two strikes; the others take one.
                for (int strikes = kind == 2 ? 2 : 1; strikes > 0; strikes--) {
                    driver.walkIntoReach(hit);
                    driver.strike(fromLeft ? 100 : 380);
                }
                // With the cake count at 0, the next monkey is expected to run off, and its _run
                // flag is asserted below.
                driver.game.setCakeNum(0);
                Sprite thief = driver.spawn(fromLeft, kind);
                // Frames run until both monkeys have recycled their cake pictures, at most 400 of
                // them.
                for (int i = 0; i < 400 && !(GameDriver.released(hit) && GameDriver.released(thief)); i++) {
                    driver.frame();
                }

                String name = thief.getClass().getSimpleName();
                assertTrue(name, (Boolean) ReflectionHelpers.getField(thief, "_run"));
                assertTrue(name + " knocked away", GameDriver.released(hit));
                assertTrue(name + " running off", GameDriver.released(thief));
            }
        }
    }

    @Test
    public void aStrikeOutOfReachScoresNothing() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.noSpawns();
        driver.startRound();
        Sprite left = driver.spawn(true, 1);

        // Struck at once on spawn, before the monkey walks into reach.
        driver.strike(100);
        driver.frames(3);

        assertEquals(0, driver.game.getScore());
        assertFalse((Boolean) ReflectionHelpers.getField(left, "_beat"));
        assertTrue(driver.sounds().wasResourcePlayed(R.raw.wrong));
    }

    @Test
    public void monkeysStealTheCakeUntilTheRoundIsLostAndTheCoverComesBack() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.noSpawns();
        driver.startRound();

        // Frames run until the second pick sound plays, at most 100; the first sound must have
        // played by then.
        Sprite thief = driver.spawn(false, 0);
        for (int i = 0; i < 100 && !driver.sounds().wasResourcePlayed(R.raw.pick2); i++) {
            driver.frame();
        }
        assertTrue(driver.sounds().wasResourcePlayed(R.raw.pick1));
        driver.frames(20);
        // Twenty frames later, the cake is drawn as cake_two rather than cake_full.
        assertTrue(driver.shows(R.drawable.cake_two, 187, 270));
        assertFalse(driver.shows(R.drawable.cake_full, 187, 270));

        driver.spawn(false, 0);
        driver.spawn(false, 0);
        for (int i = 0; i < 100 && !driver.game.isGameOver(); i++) {
            driver.frame();
        }
        // One frame after game over, the fighter's losing picture is at (180, 140).
        driver.frame();
        assertEquals(driver.colourOf(R.drawable.monkey_kungfu_lose1), driver.pixel(180, 140));
        // Frames run until the game leaves play; the score and cake count are then 0, and the
        // cover comes back.
        for (int i = 0; i < 100 && driver.game.isGameActivity(); i++) {
            driver.frame();
        }
        assertEquals(0, driver.game.getScore());
        assertEquals(0, driver.game.getCakeNum());
        driver.coverIn();
        assertTrue(driver.shows(R.drawable.cover_start, 360, 5));
    }

    @Test
    public void backDuringPlayReturnsToTheCoverAndOnTheCoverFinishes() throws Exception {
        GameDriver driver = GameDriver.launch();
        driver.noSpawns();
        driver.startRound();
        driver.spawn(true, 1);
        driver.spawn(false, 1);

        // Back during play ends the round within three frames, leaving only the two lasting
        // sprites.
        driver.back();
        driver.frames(3);
        assertEquals(2, driver.sprites().size());
        assertFalse(driver.game.isGameActivity());
        driver.coverIn();
        assertTrue(driver.shows(R.drawable.cover_start, 360, 5));
        assertFalse(driver.activity.isFinishing());

        // On the cover, back finishes the activity at once.
        driver.back();
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void theBestScoreDoesNotFallWhenALowerRoundEnds() throws Exception {
        GameDriver driver = GameDriver.launch();
        // A best of 50 is stored before a round that scores only 1.
        new DataPreferences().setScore(50);
        driver.noSpawns();
        driver.startRound();
        Sprite left = driver.spawn(true, 0);
        driver.walkIntoReach(left);
        driver.strike(100);
        assertEquals(1, driver.game.getScore());

        // Back ends the round: the score resets to 0 and the stored best stays 50.
        driver.back();
        driver.frames(3);

        assertEquals(0, driver.game.getScore());
        assertEquals(50, new DataPreferences().getScore());
    }
}
