/*
 * Drives one large enemy that enters at x = 480 and walks left toward the fighter, mirrored so it
 * faces left. It takes two right-side hits: the first pushes it back 28 pixels, and the second
 * sends it spinning away for 5 points with a +5 marker. If it reaches x = 260 with no right touch,
 * it stops to pick and then runs off to the right. calc moves it and sets its state from the
 * flags, draw renders, scores and counts pick frames, and getRect refreshes _rect, whose left edge
 * gates both methods against the 600 limit.
 */
package com.IxraRex.game.KungFu.sprite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.IxraRex.game.KungFu.Game;
import com.IxraRex.game.KungFu.R;
import com.IxraRex.game.KungFu.global.Constants;
import com.IxraRex.game.basic.BitmapRes;
import com.IxraRex.game.basic.GameStatus;
import com.IxraRex.game.basic.Sprite;
import com.IxraRex.game.basic.sound.SoundManager;
import com.IxraRex.game.basic.sound.SoundManagerFactory;

public class Monkey_Bad_Right_Big implements Sprite {
	
		private   Resources _res;
		private   Game _game;
		private   Paint _paint;
		private   Context _context;
		/**
		 * _color is 0, 1 or 2; _Times counts hits and is 1 before any; _addtimes counts the frames
		 * the +5 marker has shown.
		 */
		private int _color=(int)(Math.random()*3),_angle = 45 , _Times = 1 , _pick = 0 , _addtimes = 0 ; //随机得到颜色
		private Bitmap _monkey_bad_big_blue_pick , _monkey_bad_big_red_pick , _monkey_bad_big_white_pick , _monkey_add5;
		/**
		 * Base speed is 2 pixels per calc, raised by 1.5 at each of four score steps to at most 8.
		 * The add5 fields hold the position at the second hit, and the marker stays there while
		 * the monkey flies off.
		 */
		private float _monkey_bad_big_speed = 2f , _monkey_bad_big_left = 480 , _monkey_bad_big_top = 74f , monkey_kungfu_add5_left = 0 , monkey_kungfu_add5_top = 0 ;
		private boolean _beat = false ,_beatScored = false , _run = false;
		private RectF _rect = new RectF();
		private Bitmap currentBitmap=null;
		private Matrix _matrix = new Matrix();
		private int _addspeed_200 = 0 ,_addspeed_400 = 0 , _addspeed_600 = 0 , _addspeed_800 = 0 ;
	public Monkey_Bad_Right_Big(Resources res, Game game, Context context) {
		_res = res;
		_game = game;
		_paint = game.getPaint();
		_context = context;
		// getRect has not run yet, so left is seeded with the start position to pass the < 600
		// test on the first frames.
		_rect.left = 480;
		//绘图资源
		_monkey_bad_big_blue_pick = BitmapRes.load(res, R.drawable.right_monkey_bad_big_blue_pick);
		_monkey_bad_big_red_pick = BitmapRes.load(res, R.drawable.right_monkey_bad_big_red_pick);
		_monkey_bad_big_white_pick = BitmapRes.load(res, R.drawable.right_monkey_bad_big_white_pick);
		_monkey_add5 = BitmapRes.load(res, R.drawable.monkey_kungfu_add5);
	}

	@Override
	public void calc() {
		
		// At most one threshold is taken per call, so a large score jump raises the speed over
		// several consecutive calls.
		if(_game.getScore() > 200 && _addspeed_200 == 0){
			_monkey_bad_big_speed +=  1.5; _addspeed_200++;
		}else if(_game.getScore() > 400 && _addspeed_400 == 0){
			_monkey_bad_big_speed +=  1.5; _addspeed_400++;
		}else if(_game.getScore() > 600 && _addspeed_600 == 0){
			_monkey_bad_big_speed +=  1.5; _addspeed_600++;
		}else if(_game.getScore() > 800 && _addspeed_800 == 0){
			_monkey_bad_big_speed +=  1.5; _addspeed_800++;
		}
		
		if(_rect.left < 600){
			if(!_game.isGameOver())
			{
				if(!_run)
				{
					if(!_beat && !_game.isGameOver()){
						if(_game.isGameStart()){
							_monkey_bad_big_left -= _monkey_bad_big_speed;
						}
						
						// First hit: the hit sound plays here, and the right touch is cleared so
						// the same press cannot also count as the second hit on the next frame.
						if(_game.getRightTouch() && _rect.left <= _game.getKungFuRect().right && _Times == 1){
							_Times++;
							_game.setBeatSelf(true);
							SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
							_monkey_bad_big_left += 28;
							_game.setRightTouch(false);
							
						}else if(_game.getRightTouch() && _rect.left <= _game.getKungFuRect().right && _Times == 2){
							_game.setBeatSelf(true);
							_Times++;
							monkey_kungfu_add5_left = _monkey_bad_big_left;
							monkey_kungfu_add5_top = _monkey_bad_big_top;
							_beat = !_beat;
						}else if(!_game.getRightTouch() && _rect.left <= 260){//逃跑
							_run = !_run;
						}
					}else if(_beat){
						// Flies right and up: at the base speed of 2 that is 16 and 8 pixels per
						// frame.
						_monkey_bad_big_left += _monkey_bad_big_speed*8;
						_monkey_bad_big_top -= _monkey_bad_big_speed*4;
					}
				}else{
						// _pick rises only in draw, so moving off begins after four pick frames
						// have been drawn; it then moves right and down.
						if(_pick > 3){
							_monkey_bad_big_left += _monkey_bad_big_speed*4;
							_monkey_bad_big_top += _monkey_bad_big_speed*2;
						}
				}
			}else if(_game.isGameOver()){
				if(_run){
					_monkey_bad_big_left += _monkey_bad_big_speed*4;
					_monkey_bad_big_top += _monkey_bad_big_speed*2;
				}
			}
			
		}else{
			// Reached once the left edge is at 600 or more; draw does nothing from then on.
			_monkey_bad_big_blue_pick.recycle();
			_monkey_bad_big_red_pick.recycle();
			_monkey_bad_big_white_pick.recycle();
			_monkey_add5.recycle();
		}
	}

	@Override
	public void changeStatus(GameStatus status) {
	}

	@Override
	public void draw(Canvas canvas) {
		if(_rect.left < 600){
			if(!_run){
				if(!_beat)
					drawMonkey(canvas);
				else
				{
					if(!_beatScored){
						// Five points and the hit sound are given once, on the first drawn frame
						// of the knocked-away state.
						_game.setScore(5);
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
						_beatScored = !_beatScored ;
					}
					drawBeat(canvas);
				}
			}else{
				if(_pick > 3){
						drawRun(canvas);
				}
				else{
					if(_pick == 0)
					{
							SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick1);
							// Unlike the small left monkey, only a count of 0 becomes 1; a count
							// of 1 or more becomes 2.
							if(_game.getCakeNum() == 0){
								_game.setCakeNum(1);
							}else{
								_game.setCakeNum(2);
							}
					}
					if(_pick == 2)SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick2);
					drawPick(canvas);
					// Frames 0 to 3 show the pick pose, with the first pick sound on frame 0 and
					// the second on frame 2.
					_pick++;
				}
			}
		}
	}

	@Override
	public RectF getRect(Bitmap bitmap) {
		// Full-size bounds inset by 20 pixels on each side: a 120-wide bitmap at left 480 gives
		// left 500 and right 580, so contact needs the body rather than its outer columns.
		_rect.left = _monkey_bad_big_left + 20;
		_rect.top = _monkey_bad_big_top;
		_rect.right = _monkey_bad_big_left + bitmap.getWidth() - 20;
		_rect.bottom = _monkey_bad_big_top + bitmap.getHeight();
		return _rect;
	}
	// 走路
	private void drawMonkey(Canvas canvas) {
		// 当前应该绘制的图片
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 3);
		// Mirroring about x = 0 puts the image in [-width, 0]; adding the width to the translation
		// moves it back to [left, left + width].
		_matrix.setScale(-1, 1);
		_matrix.postTranslate(_monkey_bad_big_left+currentBitmap.getWidth(), _monkey_bad_big_top);
		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);
		if(_rect.left >= 600){
			currentBitmap.recycle();
		}
		
	}

	// 跑路
	private void drawRun(Canvas canvas) {
		currentBitmap = Constants.currentBitmapRun(_res, _color, _game.getFrameCount() / 3);
		_matrix.setScale(-1, 1);
		_matrix.postTranslate(_monkey_bad_big_left+currentBitmap.getWidth(), _monkey_bad_big_top);
		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);
		if(_rect.left >= 600){
			currentBitmap.recycle();
		}
	}



	/**
	 * Pick bitmaps are drawn unmirrored at an offset of (10, 30), and _rect is not refreshed here.
	 */
	private void drawPick(Canvas canvas) {
		if(_color == 0) //blue
		{
			canvas.drawBitmap(_monkey_bad_big_blue_pick, _monkey_bad_big_left + 10, _monkey_bad_big_top + 30 , _paint);
		}
		else if(_color == 1) //white
		{
			canvas.drawBitmap(_monkey_bad_big_white_pick, _monkey_bad_big_left + 10, _monkey_bad_big_top + 30 , _paint);
		}
		else if(_color == 2) //red
		{
			canvas.drawBitmap(_monkey_bad_big_red_pick, _monkey_bad_big_left + 10, _monkey_bad_big_top + 30 , _paint);
		}
	}
	
	private void drawBeat(Canvas canvas){
		
		
		//前几帧显示加5分图片
		if(_addtimes <= 10)
		{
			// The +5 image shows for 11 frames (_addtimes 0 to 10) at a fixed spot offset from the
			// second-hit position, with the big-pick sound on the first frame.
			if(_addtimes == 0)SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pickbig);
			canvas.drawBitmap(_monkey_add5, monkey_kungfu_add5_left+70, monkey_kungfu_add5_top - 45f,_paint);
			_addtimes++;
		}

		// Spin frames change every second game frame, faster than the walk cycle.
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount()/2);
		Matrix matrix = new Matrix();
		matrix.setScale(-1, 1);
		// Rotates 15 more degrees each frame, starting at 60, about (width/4, height/4) in the
		// mirrored coordinates, before moving to the monkey's position.
		matrix.postRotate((_angle+=15) % 360, currentBitmap.getWidth() / 4, currentBitmap.getHeight() / 4);
		matrix.postTranslate(_monkey_bad_big_left+currentBitmap.getWidth(), _monkey_bad_big_top);
		canvas.drawBitmap(currentBitmap,matrix,_paint);
		getRect(currentBitmap);
		
		if(_rect.left >= 600){
			currentBitmap.recycle();
		}
	
	}
}
