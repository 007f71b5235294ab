/*
 * Drives a launched Game directly to check its clock, its status timer, its game-over message and
 * the sound manager. calc advances game time from the wall clock, and the frame count follows as
 * one frame per 50 ms of game time. After pause, a calc call blocks in WAITING until resume.
 * Posting a change to the status already held does not restart the time spent in it. endGame
 * queues a game-over message with the score on the activity's handler. Each SoundManager effect
 * plays one raw resource.
 */
package com.IxraRex.game.basic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.IxraRex.game.KungFu.Game;
import com.IxraRex.game.KungFu.GameDriver;
import com.IxraRex.game.KungFu.R;
import com.IxraRex.game.basic.sound.SoundManager;
import com.IxraRex.game.basic.sound.SoundManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AbstractGame's clock and messages, and SoundManager, as GameActivity set them up. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void theClockAdvancesWithCalcAndPauseHoldsCalcUntilResume() throws Exception {
        Game game = GameDriver.launch().game;
        // The first calc sets the baseline, and the 60 ms sleep must then show up in game time.
        game.calc();
        long start = game.getGameTime();
        Thread.sleep(60);
        game.calc();
        assertTrue(game.getGameTime() - start >= 60);
        // The frame count is game time divided by 50 and truncated: 137 ms gives 2 frames.
        assertEquals(game.getGameTime() / 50, game.getFrameCount());

        game.pause();
        // calc runs on its own thread because it blocks while paused; calling it on the test
        // thread would hang the test.
        Thread loop = new Thread(() -> {
            try {
                game.calc();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        loop.start();
        // Polls up to 100 times, 20 ms apart, until the thread reaches WAITING; the extra 100 ms
        // sleep then checks that it stays blocked.
        for (int i = 0; i < 100 && loop.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(Thread.State.WAITING, loop.getState());
        // Game time is sampled while calc is blocked; once resumed, calc may move it on by less
        // than 200 ms.
        long paused = game.getGameTime();
        game.resume();
        // The 2 s join limit means a calc that never wakes fails the isAlive check instead of
        // hanging the run.
        loop.join(2000);

        assertFalse(loop.isAlive());
        assertTrue(game.getGameTime() - paused < 200);
    }

    @Test
    public void aChangePostedToTheCurrentStatusLeavesItsTimerRunning() throws Exception {
        Game game = GameDriver.launch().game;
        game.calc();

        // The game is already in GameStart at this point, so this posts a change to the same
        // status. After two calcs, the time in that status must still include the 60 ms sleep,
        // which shows its timer was not restarted.
        game.postChangeStatus(GameStatus.GameStart, 10);
        Thread.sleep(60);
        game.calc();
        game.calc();

        assertEquals(GameStatus.GameStart, game.getStatus());
        assertTrue(game.getTimeInThisStatus() >= 60);
    }

    @Test
    public void endGamePostsGameOverWithTheScoreToTheActivity() throws Exception {
        GameDriver driver = GameDriver.launch();
        // Idling first delivers the messages queued during launch, so afterwards the head of the
        // main queue is the game-over message.
        shadowOf(Looper.getMainLooper()).idle();

        driver.game.endGame(7);

        // The activity's handler field is read by reflection to show the message went to it. The
        // head of the queue is read from the looper's internal field to check its what and arg1.
        Handler handler = ReflectionHelpers.getField(driver.activity, "_handler");
        assertTrue(handler.hasMessages(R.id.msg_game_over));
        Message posted = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        assertEquals(R.id.msg_game_over, posted.what);
        assertEquals(7, posted.arg1);
    }

    @Test
    public void eachEffectPlaysItsSoundAndTheMusicStartsAndPauses() throws Exception {
        GameDriver driver = GameDriver.launch();
        SoundManager sounds = SoundManagerFactory.getInstance(driver.activity);
        // These are listed in the order of SoundManager.Type's constants, so Type.values()[i]
        // pairs with raw[i]; reordering either array breaks that pairing.
        int[] raw = { R.raw.cover_monkey, R.raw.game_beat, R.raw.wrong, R.raw.pick1, R.raw.pick2, R.raw.pickbig };

        for (int i = 0; i < raw.length; i++) {
            sounds.playSoundEffect(SoundManager.Type.values()[i]);
            // Exactly one playback of each resource shows that each effect played its own sound
            // once.
            assertEquals(1, driver.sounds().getResourcePlaybacks(raw[i]).size());
        }

        // Stopping and then playing checks the music player's state in both directions.
        sounds.stopBackground();
        assertFalse(driver.music().isPlaying());
        sounds.playBackground();
        assertTrue(driver.music().isPlaying());
    }
}
