/*
 * Reads and writes the game's persistent settings and scores in the default SharedPreferences
 * under fixed keys. Every method first lazily obtains the shared instance from the given Context.
 * It then either reads with a default or writes through an editor and commits synchronously.
 * GlobalSession relies on the daily record and date pair written here to decide whether a stored
 * record belongs to today.
 */
package com.IxraRex.game.KungFu.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
  * @Description: Game Preferences Manager
  */
public class CCPrefs
{
	public static final long WORST_RECORD = 0;
	
	//PREFS SAVED KEYS 
	private final static String SOUND_EFFECT_ENABLED = "sound_enabled";
	private final static String SENSOR_ENABLED = "sensor_enabled";
	private final static String GAME_SPEED_NORMAL = "is_speed_normal";
	
	private final static String SERIAL_NUMBER = "serial_number";
	
	private final static String DAILY_RECORD = "daily_record";
	private final static String ALLTIME_RECORD = "alltime_record";
	private final static String DATE_TODAY = "date_today";

	/** SHARED PREFERENCES INSTANCE **/
	private static SharedPreferences _preferences = null;

	/** ENSURE PREFERENCE MANAGER IS INIT **/
	private static void ensureInit(Context context) {
		// The instance comes from the first Context passed and is reused by all later calls,
		// whatever Context they pass.
		if (_preferences == null) {
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
	
	/** SOUND EFFECT **/
	public static boolean isSoundEnabled(Context context){
		ensureInit(context);
		// Defaults differ per key: sound and normal speed default to on, the sensor to off.
		return _preferences.getBoolean(SOUND_EFFECT_ENABLED, true);
	}
	public static void enableSound(Context context, boolean enable){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(SOUND_EFFECT_ENABLED, enable);
		// commit writes synchronously on the calling thread, unlike apply.
		editor.commit();
	}

	/** SENSOR **/
	public static boolean isSensorEnabled(Context context)
	{
		ensureInit(context);
		return _preferences.getBoolean(SENSOR_ENABLED, false);
	}
	public static void enableSensor(Context context, boolean enable){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(SENSOR_ENABLED, enable);
		editor.commit();
	}
	public static boolean isGameSpeedNormal(Context context)
	{
		ensureInit(context);
		return _preferences.getBoolean(GAME_SPEED_NORMAL, true);
	}
	public static void setGameSpeed(Context context, boolean isNormal){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(GAME_SPEED_NORMAL, isNormal);
		editor.commit();
	}

	/* Daily History */
	public static String getToday(Context context)
	{
		ensureInit(context);
		return _preferences.getString(DATE_TODAY, "");
	}	
	public static long getDailyHistory(Context context)
	{
		ensureInit(context);
		// Returns WORST_RECORD, which is 0, when no record has been saved.
		return _preferences.getLong(DAILY_RECORD, WORST_RECORD);
	}
	/**
	 * Record and date go into one commit, so a record is never stored without its day;
	 * GlobalSession compares that date string with its key for today.
	 */
	public static void setDailyHistory(Context context, long record, String date){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putLong(DAILY_RECORD, record);
		editor.putString(DATE_TODAY, date);
		editor.commit();
	}
	
	/* ALL TIME */
	public static long getAllTimeHistory(Context context)
	{
		ensureInit(context);
		return _preferences.getLong(ALLTIME_RECORD, WORST_RECORD);
	}
	public static void setAllTimeHistory(Context context, long record){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putLong(ALLTIME_RECORD, record);
		editor.commit();
	}

	/* Serial Number */
	public static String getSN(Context context){
		ensureInit(context);
		// Yields null until saveSN has been called.
		return _preferences.getString(SERIAL_NUMBER, null);
	}
	public static void saveSN(Context context, String sn)
	{
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putString(SERIAL_NUMBER, sn);
		editor.commit();
	}
}
