/*
 * Drives one small enemy that enters from the left at x = -200 and walks right each frame. A
 * left-side touch knocks it away; if it reaches x = 220 untouched, it stops to pick, changes the
 * game's cake count and runs back off. calc moves the sprite and chooses its state, while draw
 * renders that state, awards the point, plays the sounds and advances the pick counter. draw then
 * refreshes _rect through getRect, and calc reads it on the next frame. Both methods stop working
 * once _rect.right falls to -200 or less.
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

public class Monkey_Bad_Left_Small implements Sprite {
	private   Resources _res;
	private   Game _game;
	private   Paint _paint;
	private   Context _context;
	private Bitmap _monkey_bad_small_blue_pick , _monkey_bad_small_red_pick , _monkey_bad_small_white_pick;
	/**
	 * Speed is in pixels per calc call; it starts at 4.5 and the score steps in calc raise it by
	 * 1.5 up to four times, reaching 10.5. Left begins at -200, so the walk starts off screen.
	 */
	private float _monkey_bad_small_speed = 4.5f , _monkey_bad_small_left = -200 , _monkey_bad_small_top = 185f;
	
	
	/**
	 * Starts as all zeros, so right = 0 passes the > -200 activity test until the first draw
	 * measures the real bitmap.
	 */
	private RectF _rect = new RectF();
	/**
	 * _beat and _run are the two ways out of walking and each is set at most once; _beatScored
	 * limits the one-point award and its sound to a single frame.
	 */
	private boolean  _beat = false , _beatScored = false , _run = false ;
	/**
	 * _angle grows by 15 per spinning frame; _pick counts drawn picking frames, and reaching 4
	 * releases the escape.
	 */
	private int _angle = 45 , _pick = 0 ;
	/**
	 * Math.random() is below 1, so the value is 0, 1 or 2; it is chosen once per sprite and used
	 * for the walking, running, spinning and pick bitmaps.
	 */
	private int _color=(int)(Math.random()*3);//随机得到颜色
	private int _addspeed_200 = 0 , _addspeed_400 = 0 , _addspeed_600 = 0 , _addspeed_800 = 0 ;
	private Bitmap currentBitmap=null;
	private Matrix _matrix = new Matrix();
	
	public Monkey_Bad_Left_Small(Resources res, Game game, Context context) {
		_res = res;
		_game = game;
		_paint = game.getPaint();
		_context = context;
		//绘图资源
		_monkey_bad_small_blue_pick = BitmapRes.load(res, R.drawable.monkey_bad_normal_blue_pick);
		_monkey_bad_small_red_pick = BitmapRes.load(res, R.drawable.monkey_bad_normal_red_pick);
		_monkey_bad_small_white_pick = BitmapRes.load(res, R.drawable.monkey_bad_normal_white_pick);	
	}

	@Override
	public void calc() {
		//分数达到200、400、600、800时猴子加速
		if(_game.getScore() > 200 && _addspeed_200 == 0){
			_monkey_bad_small_speed +=  1.5; _addspeed_200++;
		}else if(_game.getScore() > 400 && _addspeed_400 == 0){
			_monkey_bad_small_speed +=  1.5; _addspeed_400++;
		}else if(_game.getScore() > 600 && _addspeed_600 == 0){
			_monkey_bad_small_speed +=  1.5; _addspeed_600++;
		}else if(_game.getScore() > 800 && _addspeed_800 == 0){
			_monkey_bad_small_speed +=  1.5; _addspeed_800++;
		}
		
		// The sprite stays active only while its last measured right edge is past -200. _rect is
		// refreshed by getRect, which the walking, running and spinning draws call.
		if(_rect.right > -200)
		{
			if(!_game.isGameOver())//判断游戏整体状态
			{
				if(!_run)
				{
					if(!_beat && !_game.isGameOver()){//判断自己个状态（走，被打，逃跑）
						if(_game.isGameStart()){
							_monkey_bad_small_left += _monkey_bad_small_speed;
						}
						
						// A hit needs an active left touch and the monkey's right edge at or past
						// the fighter's left edge; otherwise, passing x = 220 with no touch starts
						// the picking.
						if(_game.getLeftTouch() && _rect.right >= _game.getKungFuRect().left){//被打
							_game.setBeatSelf(true);
							_beat = !_beat;
						}else if(!_game.getLeftTouch() && _rect.right >= 220){//逃跑
							_run = !_run;
						}
					}else if(_beat){//被打后飞出
						// Knocked away: moves left by 8 times and up by 4 times the walk speed
						// each frame, e.g. 36 and 18 pixels at the base 4.5.
						_monkey_bad_small_left -= _monkey_bad_small_speed*8;
						_monkey_bad_small_top  -= _monkey_bad_small_speed*4;
					}
				}else{
					// _pick is raised only in draw, so the escape waits until four picking frames
					// have been drawn.
					if(_pick > 3){//撤离
						_monkey_bad_small_left -= _monkey_bad_small_speed*4;
						_monkey_bad_small_top  += _monkey_bad_small_speed*2;
					}
				}
			}else if(_game.isGameOver()){//游戏结束处理猴子状态
				// After game over only an escaping monkey keeps moving, so it can still leave the
				// screen; a walking or hit one stays where it is.
				if(_run){
					_monkey_bad_small_left -= _monkey_bad_small_speed*4;
					_monkey_bad_small_top  += _monkey_bad_small_speed*2;
				}
			}
		}else{//移出屏幕，回收图片
			// Reached on every calc once the sprite is past the -200 line; draw also skips
			// everything then.
			_monkey_bad_small_blue_pick.recycle();
			_monkey_bad_small_red_pick.recycle();
			_monkey_bad_small_white_pick.recycle();
		}
	}

	@Override
	public void changeStatus(GameStatus status) {

	}

	@Override
	public void draw(Canvas canvas) {
		if(_rect.right > -200)
		{
			if(!_run)
			{
				if(!_beat)
				{
					drawMonkey(canvas);
				}
				else
				{
					// The point and the sound are given once, on the first drawn frame of the hit,
					// not in calc.
					if(!_beatScored){
						_game.setScore(1);
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
						_beatScored = !_beatScored ;
					}
					drawBeat(canvas);
				}
			}
			else 
			{
				if(_pick > 3) //撤离，绘制猴子逃跑
				{
						drawRun(canvas);
				}
				else    //绘制猴子捡东西，播放捡东西声音
				{
					// The first picking frame plays the first pick sound and sets the cake count
					// to 1 when it was 0 or 1, and to 2 otherwise.
					if(_pick == 0){
							SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick1);
							if(_game.getCakeNum() == 0 || _game.getCakeNum() == 1){
								_game.setCakeNum(1);
							}else{
								_game.setCakeNum(2);
							}
					}
					if(_pick == 2)SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick2);
					drawPick(canvas);
					// Counting here makes frames 0 to 3 show the pick pose; at 4, calc starts the
					// escape and drawRun replaces this branch.
					_pick++;
				}
			}
		}
	}

	@Override
	public RectF getRect(Bitmap bitmap) {
		_rect.left = _monkey_bad_small_left;
		_rect.top = _monkey_bad_small_top;
		// Bounds use half the bitmap size because the walk, run and spin draws scale by 0.5; a 100
		// by 80 bitmap at (-200, 185) gives right -150 and bottom 225.
		_rect.right = (float) (_monkey_bad_small_left + bitmap.getWidth()*0.5);
		_rect.bottom = (float) (_monkey_bad_small_top + bitmap.getHeight()*0.5);
		return _rect;
	}
	
	//走路
	private void drawMonkey(Canvas canvas){
		_matrix.setScale(0.5f, 0.5f);
		_matrix.postTranslate(_monkey_bad_small_left, _monkey_bad_small_top);
		// The frame index changes every third game frame, which slows the walk cycle.
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount()/3);
		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);
		if(_rect.right <= -200){
			currentBitmap.recycle();
		}
	}
	//跑路
	private void drawRun(Canvas canvas){
		_matrix.setScale(0.5f, 0.5f);
		_matrix.postTranslate(_monkey_bad_small_left, _monkey_bad_small_top);
		currentBitmap = Constants.currentBitmapRun(_res, _color, _game.getFrameCount()/3);
		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);
		if(_rect.right <= -200){
			currentBitmap.recycle();
		}
	}
	//捡东西
	private void drawPick(Canvas canvas){
		// Pick bitmaps are drawn unscaled at a fixed offset, and this method does not call
		// getRect, so _rect keeps its last walking value while picking.
		if(_color == 0) //blue
		{
			canvas.drawBitmap(_monkey_bad_small_blue_pick, _monkey_bad_small_left + 8, _monkey_bad_small_top + 13 , _paint);
		}
		else if(_color == 1) //white
		{
			canvas.drawBitmap(_monkey_bad_small_white_pick, _monkey_bad_small_left + 8, _monkey_bad_small_top + 13 , _paint);
		}
		else if(_color == 2) //red
		{
			canvas.drawBitmap(_monkey_bad_small_red_pick, _monkey_bad_small_left + 8, _monkey_bad_small_top + 13 , _paint);
		}
	}
	//被打
	private void drawBeat(Canvas canvas){
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount()/2);
		Matrix matrix = new Matrix();
		matrix.setScale(0.5f,0.5f);
		// Scaling first and then rotating about (w/4, h/4), the centre of the half-size image,
		// spins it in place; the first hit frame rotates by 60 degrees and each later frame by 15
		// more.
		matrix.postRotate((_angle+=15) % 360, currentBitmap.getWidth() / 4, currentBitmap.getHeight() / 4);
		matrix.postTranslate(_monkey_bad_small_left, _monkey_bad_small_top);
		canvas.drawBitmap(currentBitmap,matrix,_paint);
		getRect(currentBitmap);
		
		if(_rect.right <= -200){
			currentBitmap.recycle();
		}
	}
	
	

}
