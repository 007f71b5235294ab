/*
 * Draws and animates the title screen over successive calc and draw calls. The monkey slides in
 * diagonally and a sound plays once it arrives. Then the Start, Help and Submit buttons slide in
 * from the right one after another, and the three touch areas are registered with Game. While Game
 * reports the game activity, calc parks everything and draw paints nothing; a back signal replays
 * the entrance.
 */
package com.IxraRex.game.KungFu.sprite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.IxraRex.game.KungFu.Game;
import com.IxraRex.game.KungFu.R;
import com.IxraRex.game.KungFu.global.Constants;
import com.IxraRex.game.basic.BitmapRes;
import com.IxraRex.game.basic.DataPreferences;
import com.IxraRex.game.basic.GameStatus;
import com.IxraRex.game.basic.Sprite;
import com.IxraRex.game.basic.sound.SoundManager;
import com.IxraRex.game.basic.sound.SoundManagerFactory;

/**
 * @Description: Cover screen: animated monkey, title and main menu.
 * 
 */
public class Cover implements Sprite{

	// Cover
	private Bitmap _Cover;
	private Bitmap _CoverMonkey;
	/**
	 * calc moves the monkey 20 px right per frame with top kept at two thirds of left, so it
	 * travels along a line through the origin.
	 */
	private float _CoverMonkey_left					= -223.0f;
	private float _CoverMonkey_top					= -245.0f;
	
	// Menu
	private Bitmap _CoverStart;
	private Bitmap _CoverHelp;
	private Bitmap _CoverSubmit;
	private Bitmap _CoverShadow;
	
	private Bitmap _Help;
	
	private Bitmap _CoverTitle;
	/**
	 * Buttons start at 480 and slide left to the menu column; their tops are 107 apart: 5, 112 and
	 * 219.
	 */
	private float _CoverStart_left					= 480f;
	private float _CoverStart_top					= 5f;
	private float _CoverHelp_left					= 480f;
	private float _CoverShadow_top					= 285f;
	private float _CoverHelp_top					= _CoverStart_top + 107;
	private float _CoverSubmit_left					= 480f;
	private float _CoverSubmit_top					= _CoverHelp_top + 107;
	private float _CoverMenu_left					= 380f;
	private float _CoverTitle_left					= -480f;
	// Music
	private Bitmap _MusicON;
	private Bitmap _MusicOff;
	
	// Game Delay
	private float _delay							= 0;
	
	// Cover Monkey Enter Cover?
	private boolean _CoverEnter						= true;
	
	private Game _game;
	private Paint _paint;
	private Context _Context;
	
	public Cover(Resources r, Game game, Context context)
	{
		_game = game;
		_paint = game.getPaint();
		_Context = context;
		DataPreferences.init(context);
		
		
		// init cover
		_Cover = BitmapRes.load(r, R.drawable.cover);
		_CoverMonkey = BitmapRes.load(r, R.drawable.cover_monkey);
		
		_CoverStart = BitmapRes.load(r, R.drawable.cover_start);
		_CoverHelp = BitmapRes.load(r, R.drawable.cover_help);
		_CoverSubmit = BitmapRes.load(r, R.drawable.cover_submit);
		_CoverShadow = BitmapRes.load(r, R.drawable.cover_shadow);
		
		_Help = BitmapRes.load(r, R.drawable.help);
		
		_CoverTitle = BitmapRes.load(r, R.drawable.cover_title);
		
		_MusicON = BitmapRes.load(r, R.drawable.music_on);
		_MusicOff = BitmapRes.load(r, R.drawable.music_off);

	}
	
	@Override
	public synchronized void calc() {
		// Back from GameActivity
		if(_game.isBack()){
			// Counts frames while Game reports back; positions are reset on each of them, and on
			// the third the start and back flags are cleared.
			_delay += 1;
			_CoverTitle_left = -480f;
			_CoverMonkey_left = -223.0f;
			_CoverMonkey_top = -245.0f;
			
			_CoverEnter	= true;
			
			// Cover
			_CoverStart_left = 480f;
			_CoverStart_top = 5f;
			_CoverHelp_left = 480f;
			_CoverHelp_top = _CoverStart_top + 107;
			_CoverSubmit_left = 480f;
			_CoverSubmit_top = _CoverHelp_top + 107;
			_CoverMenu_left = 380f;
			
			if(_delay == 3){
				_game.setGameStart(false);
				_game.setBack(false);
				_delay = 0;
			}
		}
		
		// Cover Activity
		if(!_game.isGameActivity()){
			// Title
			if( _CoverTitle_left < 60f){
				// Steps of 40 from -480 stop at 80, the first value not below 60.
				_CoverTitle_left += 40;
			}
			
			// Cover Monkey enter
			if(_CoverMonkey_left <= 35.0f && _game.getGameTime() > 0){
				// From -223 in steps of 20 the monkey stops at 37 after 13 frames, with top about
				// 24.7; while getGameTime is not positive the else branch runs instead.
				_CoverMonkey_left += 20;
				_CoverMonkey_top = (float) (2.0 / 3 * _CoverMonkey_left);
			}else{
				// Play Music when cover monkey has entered!
				if(_CoverEnter){
					SoundManagerFactory.getInstance(_Context).playSoundEffect(SoundManager.Type.Cover);
					_CoverEnter = !_CoverEnter;
				}else{
					// Cover 
					// Start
					if(_CoverStart_left <= 480 && _CoverStart_left >= _CoverMenu_left){
						// Start moves 480, 460 and so on to 380, then one more step to 360, where
						// the range test fails.
						_CoverStart_left -= 20;
					}
				} 
			}
			// Help
			if(_CoverStart_left <= 480 - (480 - _CoverMenu_left) / 2 && _CoverHelp_left <= 480 && _CoverHelp_left >= _CoverMenu_left){
				_CoverHelp_left -= 20;
			}
				
			// More
			if(_CoverHelp_left <= 480 - (480 - _CoverMenu_left) / 2 && _CoverSubmit_left <= 480 && _CoverSubmit_left >= _CoverMenu_left){
				_CoverSubmit_left -= 20;
			}
			
			// Cover Activity.
			if(_CoverHelp_left < _CoverMenu_left){
				// Cover main menu activity.
				_game.setCoverActivity(true);
				
				// Cover touch area.
				_game.setRect(_CoverStart_left, _CoverStart_top, Constants.BUTTON_START);
				_game.setRect(_CoverHelp_left, _CoverHelp_top, Constants.BUTTON_HELP);
				_game.setRect(_CoverSubmit_left, _CoverSubmit_top, Constants.BUTTON_SUBMIT);
			}
		}else{
			// Cover Data Recover
			_CoverStart_left = 480f;
			_CoverStart_top = 5f;
			_CoverHelp_left = 480f;
			_CoverHelp_top = _CoverStart_top + 107;
			_CoverSubmit_left = 480f;
			_CoverSubmit_top = _CoverHelp_top + 107;
			_CoverMenu_left = 380f;
			
			// The monkey is parked at 0,0 here; the back reset moves it to -223,-245 before the
			// entrance replays.
			_CoverMonkey_left = 0f;
			_CoverMonkey_top = 0f;
			_CoverEnter	= true;
		}

	}

	@Override
	public void changeStatus(GameStatus status) {
		// STUB
	}
	@Override
	public RectF getRect(Bitmap bitmap) {
		// STUB
		return null;
	}
	
	@Override
	public synchronized void draw(Canvas canvas) {
		if(!_game.isGameActivity()){
			// cover background
			canvas.drawBitmap(_Cover, 0, 0, _paint); 
			
			// The shadow follows the monkey horizontally at a fixed height.
			canvas.drawBitmap(_CoverShadow, _CoverMonkey_left + 85, _CoverShadow_top,  _paint);
			canvas.drawBitmap(_CoverMonkey, _CoverMonkey_left, _CoverMonkey_top,  _paint);
			
			
			canvas.drawBitmap(_CoverTitle,  _CoverTitle_left, 225f,  _paint);
			
			// 游戏开始
			canvas.drawBitmap(_CoverStart, _CoverStart_left, _CoverStart_top, _paint);
			
			// 游戏帮助
			canvas.drawBitmap(_CoverHelp, _CoverHelp_left, _CoverHelp_top, _paint);
			
			canvas.drawBitmap(_CoverSubmit, _CoverSubmit_left, _CoverSubmit_top, _paint);
			
			// Help
			if(_game.isShowHelp()){
				canvas.drawBitmap(_Help, 0, 0 , _paint);
			}
			
			// Music
			if(DataPreferences.getMusicControl(_Context))
			{
				canvas.drawBitmap(_MusicON, 6, 278, _paint);
			}else
			{
				canvas.drawBitmap(_MusicOff, 6, 278, _paint);
			}
		}

	}

}
