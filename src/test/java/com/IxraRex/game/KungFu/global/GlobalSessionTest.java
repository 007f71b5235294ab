/*
 * Checks what launching the game sets up under Robolectric. An exception that escapes any thread
 * must open a send intent to the support address carrying the error text, and then reach the
 * default handler that was installed before launch. The day's record must be stored under a key
 * built from the year and the day of year. Only a record stored under today's key may be loaded
 * back at the next launch.
 */
package com.IxraRex.game.KungFu.global;

import android.app.Application;
import android.content.Intent;

import com.IxraRex.game.KungFu.GameActivity;
import com.IxraRex.game.KungFu.GameDriver;
import com.IxraRex.game.KungFu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What GlobalSession.init sets up at launch: the crash report and today's record. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSessionTest {
    private final Application _app = RuntimeEnvironment.getApplication();

    @Test
    public void anUncaughtExceptionIsMailedToSupportThenHandedOn() throws Exception {
        GameDriver.resetStatics();
        List<Throwable> handedOn = new ArrayList<Throwable>();
        // Installed before the activity is set up, so the launch finds this recorder as the
        // existing default handler; the test then expects the crash to reach it.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        Robolectric.buildActivity(GameActivity.class).setup();
        RuntimeException crash = new IllegalStateException("the cake fell");

        // The crash is thrown on a separate thread so the test thread itself does not fail and the
        // default handler sees it; join waits for that handler before the asserts run.
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        worker.join();

        Intent mail = shadowOf(_app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { Constants.TS_EMAIL }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(_app.getString(R.string.title_bug_report), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the start of the body is checked: it must begin with the exception's toString, and
        // whatever follows is not compared.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("java.lang.IllegalStateException: the cake fell"));
        // The very same exception object must arrive exactly once at the handler that was
        // installed before launch.
        assertEquals(Arrays.asList(crash), handedOn);
    }

    @Test
    public void todaysRecordIsKeptUnderTodaysKey() throws Exception {
        GameDriver.launch();

        // Stores 12 as today's record; the asserts then read it back both from prefs and from the
        // session.
        GlobalSession.setDailyRecord(_app, 12);

        Calendar today = Calendar.getInstance();
        // The day key is the year followed directly by the day of year, with no padding or
        // separator: year 2024, day 5 gives "20245".
        assertEquals("" + today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR), CCPrefs.getToday(_app));
        assertEquals(12, CCPrefs.getDailyHistory(_app));
        assertEquals(12, GlobalSession.getDailyRecord());
    }

    @Test
    public void atLaunchARecordOfAnotherDayReadsAsZeroAndTodaysIsLoaded() throws Exception {
        // A record of 40 is planted under a key that differs from today's, so the launch must
        // treat the day's record as 0 rather than 40.
        CCPrefs.setDailyHistory(_app, 40, "19991");
        GameDriver.launch();
        assertEquals(0, GlobalSession.getDailyRecord());

        GlobalSession.setDailyRecord(_app, 12);
        // A second launch after storing 12 under today's key must load that 12 back.
        GameDriver.launch();
        assertEquals(12, GlobalSession.getDailyRecord());
    }
}
