/*
 * Reads and writes a few settings in the app's default SharedPreferences through one static handle
 * shared by all instances. init, or the music methods that call ensureInit, must create that
 * handle before setBest, setScore, getScore or setFirstMusicControl use it.
 */
package com.IxraRex.game.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DataPreferences {
	 public static long WORST_TIME = Long.MAX_VALUE;
	 
	 public static long WORST_DISTANCE = Long.MIN_VALUE;
	 
	 public static int SCORE = 0;
	 
	 public static int MOVES = 0;
	 
	 public static int TIME = 0;
	 
	 public static int LEVEL = 1;
	 
	 public static SharedPreferences prefsdata;
	 
	 public static void init(Context ctx) {
		 prefsdata = PreferenceManager.getDefaultSharedPreferences(ctx);
	 }
	 
	 private static void ensureInit(Context ctx) {
	     if(prefsdata == null) {
	         prefsdata = PreferenceManager.getDefaultSharedPreferences(ctx);
	     }
	 }

	 public void setBest(long best){
		 SharedPreferences.Editor editor = prefsdata.edit();
			editor.putLong("BestLongTime", best);
			// commit writes the change to storage synchronously on the calling thread.
			editor.commit();
	 }
     
        public void setScore(int score){
            SharedPreferences.Editor editor = prefsdata.edit();
                        editor.putInt("SCORE", score);
                        editor.commit();
        }
        
        public int getScore(){
        	// Falls back to SCORE, which is 0 unless reassigned, when no score has been saved.
        	return prefsdata.getInt("SCORE", SCORE);
        }
        
	 public void setMusicControl(Context ctx, boolean control){
	     ensureInit(ctx);
		 SharedPreferences.Editor editor = prefsdata.edit();
		 editor.putBoolean("MUSIC", control);
		 editor.commit();
	 }
	 
	 public static boolean getMusicControl(Context ctx)
	 {
             ensureInit(ctx);
             // Music counts as on when nothing has been saved yet.
             return prefsdata.getBoolean("MUSIC", true);
	 }
	 
	 public void setFirstMusicControl(){
		 SharedPreferences.Editor editor = prefsdata.edit();
		 editor.putBoolean("MUSIC", true);
		 editor.commit();
	 }
	 
}
