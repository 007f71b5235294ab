/*
 * Holds game-wide settings and sprite tables: a 480 by 320 logical screen, a 50 ms frame, the flag
 * read by GlobalSession, and button ids for the cover menu. Each enemy monkey color has a drawable
 * id array paired with a Bitmap array of the same length. The two lookup methods pass a matching
 * pair to BitmapRes.getBitmap and keep the result in a shared static field.
 */
package com.IxraRex.game.KungFu.global;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.IxraRex.game.KungFu.R;
import com.IxraRex.game.basic.BitmapRes;

/**
 * @Description: Game details.
 */
public class Constants {

	// Is debug?
	public static final boolean DEBUG			= true;
	/**
	 * GlobalSession.isFullVersion returns this unchanged, so changing it changes what that check
	 * reports everywhere.
	 */
	public static final boolean ISFULLVERSION	= false;
	// Debug tag
	public final static String DEBUG_TAG = "KungFu Debug";
	public static final String TS_EMAIL					= "player.support@mail.example";
	
	// Logical screen, Game screen
	public static final int LOGIC_GAME_WIDTH 				= 480;
	/**
	 * Logical coordinates used across sprites; Cover's positions assume this width, with 480
	 * meaning just past the right edge.
	 */
	public static final int LOGIC_GAME_HEIGHT 				= 320;
	public static final int FRAME_LAST_MS = 50; // 1000 / 50 = 20; i.e. 20 frame/second
	
	// Pi
	public static final double PAI							= 3.14159;
	
	// Monkey Cartoon
	public static final int MONKEY_JUMP_LEFT 						= 0;
	public static final int MONKEY_LEFT_FRONT 						= 1;
	public static final int MONKEY_LEFT_BEHIND						= 2;
	public static final int MONKEY_RIGHT_FRONT						= 3;
	public static final int MONKEY_RIGHT_BEHIND						= 4;
	
	// Monkey Bad
	public static final int[] MONKEY_BAD_BLUE						= new int[]{        					
			R.drawable.monkey_bad_big_blue_1, R.drawable.monkey_bad_big_blue_2
	};
	/**
	 * Empty slots sized to MONKEY_BAD_BLUE; BitmapRes.getBitmap receives both arrays together, so
	 * each id array and its Bitmap array must stay the same length.
	 */
	public static final Bitmap[] _monkey_bad_blue						= new Bitmap[MONKEY_BAD_BLUE.length];
	public static final int[] MONKEY_BAD_BLUE_RUN					= new int[]{
		R.drawable.monkey_bad_big_blue_pick1, R.drawable.monkey_bad_big_blue_pick2
	};
	public static final Bitmap[] _monkey_bad_blue_run					= new Bitmap[MONKEY_BAD_BLUE_RUN.length];
	public static final int[] MONKEY_BAD_RED						= new int[]{        					
			R.drawable.monkey_bad_big_red_1, R.drawable.monkey_bad_big_red_2
	};
	public static final Bitmap[] _monkey_bad_red						= new Bitmap[MONKEY_BAD_RED.length];
	public static final int[] MONKEY_BAD_RED_RUN					= new int[]{
		R.drawable.monkey_bad_big_red_pick1, R.drawable.monkey_bad_big_red_pick2
	};
	public static final Bitmap[] _monkey_bad_red_run					= new Bitmap[MONKEY_BAD_RED_RUN.length];
	public static final int[] MONKEY_BAD_WHITE						= new int[]{        					
			R.drawable.monkey_bad_big_white_1, R.drawable.monkey_bad_big_white_2
	};
	public static final Bitmap[] _monkey_bad_white						= new Bitmap[MONKEY_BAD_WHITE.length];
	public static final int[] MONKEY_BAD_WHITE_RUN					= new int[]{
		R.drawable.monkey_bad_big_white_pick1, R.drawable.monkey_bad_big_white_pick2
	};
	public static final Bitmap[] _monkey_bad_white_run					= new Bitmap[MONKEY_BAD_WHITE_RUN.length];
	
	/**
	 * Static slots shared by every caller; only the _1 pair is written by the methods below.
	 */
	public static Bitmap currentBitmap_Normal_1		= null;
	public static Bitmap currentBitmap_Run_1		= null;
	public static Bitmap currentBitmap_Normal_2		= null;
	public static Bitmap currentBitmap_Run_2		= null;
	public static Bitmap currentBitmap_Normal_3		= null;
	public static Bitmap currentBitmap_Run_3		= null;
	
	/**
	 * Maps color 0 to blue, 1 to white and 2 to red, which differs from the order the arrays are
	 * declared in; any other color leaves currentBitmap_Normal_1 untouched and returns whatever it
	 * last held, null before the first valid call.
	 */
	public static final Bitmap currentBitmapNormal(Resources res, int color , int speed){
		if(color == 0){
			currentBitmap_Normal_1 = BitmapRes.getBitmap(res, _monkey_bad_blue, MONKEY_BAD_BLUE, speed, true);
		}else if(color == 1){
			currentBitmap_Normal_1 = BitmapRes.getBitmap(res, _monkey_bad_white, MONKEY_BAD_WHITE, speed, true);
		}else if(color == 2){
			currentBitmap_Normal_1 = BitmapRes.getBitmap(res, _monkey_bad_red, MONKEY_BAD_RED, speed, true);
		}
		return currentBitmap_Normal_1;
	}
	/**
	 * Same color mapping as currentBitmapNormal, but over the running frames, storing into
	 * currentBitmap_Run_1.
	 */
	public static final Bitmap currentBitmapRun(Resources res, int color , int speed){
		if(color == 0){
			currentBitmap_Run_1 = BitmapRes.getBitmap(res, _monkey_bad_blue_run, MONKEY_BAD_BLUE_RUN, speed, true);
		}else if(color == 1){
			currentBitmap_Run_1 = BitmapRes.getBitmap(res, _monkey_bad_white_run, MONKEY_BAD_WHITE_RUN, speed, true);
		}else if(color == 2){
			currentBitmap_Run_1 = BitmapRes.getBitmap(res, _monkey_bad_red_run, MONKEY_BAD_RED_RUN, speed, true);
		}
		return currentBitmap_Run_1;
	}
	
	// The Swing Period
	public static final int SWING_PERIOD 					= 4000;
	
	/**  
	 **  Custom Button
	 **/
	
	// Button
	/**
	 * Button ids tag the touch areas Cover registers through Game.setRect, so each must stay
	 * distinct.
	 */
	public static final int BUTTON_START		= 1;
	public static final int BUTTON_HELP			= 2;
	public static final int BUTTON_SUBMIT		= 3;
	public static final int BUTTON_MUSIC		= 4;
	public static final int BUTTON_MORE			= 5;
}
