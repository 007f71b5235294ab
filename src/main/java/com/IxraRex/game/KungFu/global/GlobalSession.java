/*
 * Runs one-time startup on the first init call and keeps the current day's best score in memory,
 * backed by CCPrefs. The day key is the year followed by the day of year, rebuilt from the clock
 * on every read and write. A record therefore stops counting once the day turns.
 */
package com.IxraRex.game.KungFu.global;

import android.app.Activity;
import android.content.Context;

import com.IxraRex.game.util.ErrorHandler;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description: Global session initialization.
 */
public class GlobalSession {

	private static AtomicBoolean _isInit = new AtomicBoolean(false);
	public static synchronized void init(Activity activity)
	{
		
		// getAndSet lets only the first call run the setup, even if init is reached again.
		if (!_isInit.getAndSet(true)) {
			ScoreloopManagerSingleton.init(activity);
			ErrorHandler.register(activity);
			loadTodayRecord(activity);
		}
	}
	
	private static long _dailyRecord = 0;
	private static String _recordDay = "";
	
	private static void loadTodayRecord(Context context)
	{
		Calendar today = Calendar.getInstance();
		String todayString = "" + today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR);
		// A stored record is loaded only when its saved key matches today's.
		if (todayString.equals(CCPrefs.getToday(context))) {
			_dailyRecord = CCPrefs.getDailyHistory(context);
			_recordDay = todayString;
		}
	}
	
	public static long getDailyRecord()
	{
		Calendar today = Calendar.getInstance();
		// A record kept from an earlier day reads as 0 once the day has changed.
		return _recordDay.equals("" + today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR)) ? _dailyRecord : 0;
	}
	
	public static void setDailyRecord(Context context, long record)
	{
		Calendar today = Calendar.getInstance();
		String todayString = "" + today.get(Calendar.YEAR) + today.get(Calendar.DAY_OF_YEAR);
		CCPrefs.setDailyHistory(context, record, todayString);
		_dailyRecord = record;
		_recordDay = todayString;
	}
	
	public static boolean isFullVersion()
	{
		return Constants.ISFULLVERSION;
	}
}
