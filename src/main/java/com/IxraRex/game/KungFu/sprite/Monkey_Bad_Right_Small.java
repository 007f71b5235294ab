/*
 * A smaller, faster variant of the right-side thieving monkey: it starts at (480, 185) at half
 * scale and speed 4.5 and walks left. A right-side touch near the hero knocks it spinning away for
 * one point, while reaching x 260 untouched makes it steal a cake and run off. calc moves the
 * position and chooses the state, and draw renders it and through getRect copies the position into
 * _rect. calc and draw both test the left edge of _rect against 600 to decide when the sprite is
 * finished. Unlike the normal-size monkey it shows no stars on a hit, reuses the normal-size pick
 * drawables and keeps only the left and top of _rect current.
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

public class Monkey_Bad_Right_Small implements Sprite{

	/** 当前帧的猴子图片*/
	private Bitmap currentBitmap = null;
	/** 猴子的移动速度*/
	private float _monkey_bad_small_speed = 4.5f;
	/** 猴子坐标*/
	private float _monkey_bad_small_left = 480, _monkey_bad_small_top = 185;

	/** 猴子矩形*/
	private RectF _rect = new RectF();
	private Resources _res;
	private Game _game;

	private Paint _paint;
	/** 猴子是否被打中*/
	private boolean _beat = false;
	/**使猴子得分*/
	private boolean _beatScored = false;
	/**判断猴子是否跑开 */
	private boolean _run = false;
	/** 被打飞时旋转的角度*/
	private int _angle = 45;
	/** 猴子偷取的动画*/	
	private int _pick = 0;
	/** 判断猴子的颜色*/
	private int _color = (int) (Math.random() * 3);
	/** 猴子加速的变量*/
	private int _addspeed_200 = 0, _addspeed_400 = 0, _addspeed_600 = 0, _addspeed_800 = 0;
	/** 猴子偷取的图片*/
	private Bitmap _monkey_bad_small_blue_pick, _monkey_bad_small_red_pick, _monkey_bad_small_white_pick;
	/** 变换矩阵*/
	private Matrix _matrix=new Matrix();
	/** 声音统一管理*/
	private Context _context;


	public Monkey_Bad_Right_Small(Resources res, Game game,Context context) {
		this._res = res;
		this._game = game;
		this._paint = game.getPaint();
		this._context = context; 
		// Seeds _rect.left so the first calc and draw see a value below 600 before getRect runs.
		_rect.left = 480;

		// The pick frames come from the normal-size drawables and are drawn unscaled.
		_monkey_bad_small_blue_pick = BitmapRes.load(res,R.drawable.right_monkey_bad_normal_blue_pick);
		_monkey_bad_small_red_pick = BitmapRes.load(res,R.drawable.right_monkey_bad_normal_red_pick);
		_monkey_bad_small_white_pick = BitmapRes.load(res,R.drawable.right_monkey_bad_normal_white_pick);
	}

	public void calc() {
		if (_game.getScore() > 200 && _addspeed_200 == 0) {

			_monkey_bad_small_speed += 1.5f;
			_addspeed_200++;
		} else if (_game.getScore() > 400 && _addspeed_400 == 0) {
			_monkey_bad_small_speed += 1.5f;
			_addspeed_400++;
		} else if (_game.getScore() > 600 && _addspeed_600 == 0) {
			_monkey_bad_small_speed += 1.5f;
			_addspeed_600++;
		} else if (_game.getScore() > 800 && _addspeed_800 == 0) {
			_monkey_bad_small_speed += 1.5f;
			_addspeed_800++;
		}
		// _rect.left changes only in getRect, called from the walking, running and spinning draws,
		// so this test uses the last drawn position.
		if (_rect.left < 600) {
			if (!_game.isGameOver()) {
				if (!_run) {
					if (!_beat && !_game.isGameOver()) {
					
						// Position changes only after the game starts; the touch and steal tests
						// below run regardless.
						if (_game.isGameStart()) {
							_monkey_bad_small_left -= _monkey_bad_small_speed;
						}
						// A hit needs the right-side touch while the last drawn left edge is at or
						// left of the hero's right edge; _beat then stays true.
						if (_game.getRightTouch() && _rect.left <= _game.getKungFuRect().right) {
							_game.setBeatSelf(true);
							_beat = !_beat;
						} else if (!_game.getRightTouch() && _rect.left <= 260) {
							_run = !_run;
						}

					} else if (_beat) {

						// Hit flight: right 8 and up 4 speed units per call, e.g. +36 x and -18 y
						// at speed 4.5.
						_monkey_bad_small_left += _monkey_bad_small_speed * 8;
						_monkey_bad_small_top -= _monkey_bad_small_speed * 4;
					}
				} else {
					// Waits until draw has shown four pick frames, then moves right 4 and down 2
					// speed units per call.
					if (_pick > 3) {
						_monkey_bad_small_left += _monkey_bad_small_speed * 4;
						_monkey_bad_small_top += _monkey_bad_small_speed * 2;
					}
				}
			} else if (_game.isGameOver() && _run) {
				_monkey_bad_small_left += _monkey_bad_small_speed * 4;
				_monkey_bad_small_top += _monkey_bad_small_speed * 2;
			}
		}
		else {
			// This branch repeats on every later call, since _rect is no longer updated once
			// drawing stops.
			_monkey_bad_small_blue_pick.recycle();
			_monkey_bad_small_red_pick.recycle();
			_monkey_bad_small_white_pick.recycle();
			currentBitmap.recycle();

		}
		// Prints the horizontal position to standard output on every call.
		System.out.println(_monkey_bad_small_left);
	}

	public void changeStatus(GameStatus status) {

	}

	public void draw(Canvas canvas) {
		if (_rect.left < 600) {
			if (!_run) {
				if (!_beat){
					drawMonkey(canvas);
				} else {
					// _beatScored makes the point and sound happen once per hit rather than on
					// every hit frame.
					if(!_beatScored ){
						_game.setScore(1);
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
						_beatScored = !_beatScored;
					}
					drawBeat(canvas);

				}
			} else {
				// On the first pick frame the cake count goes from 0 to 1 or otherwise to 2; the
				// second pick sound plays on the third frame.
				if (_pick <= 3) {
					if(_pick==0){
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick1);
						if(_game.getCakeNum()==0){	
							_game.setCakeNum(1);
						}
						else {
							_game.setCakeNum(2);
						}
					}
					if(_pick==2){
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick2);
					}
					drawPick(canvas);
					_pick++;
				} else {
					drawRun(canvas);

				}
			}
		}
	}

	/**
	 * Sets only left and top; right and bottom are never set in this class, so only the position
	 * corner is meaningful here.
	 */
	public RectF getRect(Bitmap bitmap) {
		_rect.left = _monkey_bad_small_left;
		_rect.top = _monkey_bad_small_top;
		return _rect;
	}

	private void drawMonkey(Canvas canvas) {
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 3);
		// Mirrors and halves the frame; translating by left + w/2 (integer division) places it at
		// left to left + w/2, e.g. w 100 at left 480 spans 480 to 530.
		_matrix.setScale(-0.5f, 0.5f);
		_matrix.postTranslate(_monkey_bad_small_left+currentBitmap.getWidth()/2, _monkey_bad_small_top);

		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);
		if (_rect.left >= 600) {
			currentBitmap.recycle();
		}
	}

	private void drawRun(Canvas canvas) {
		currentBitmap = Constants.currentBitmapRun(_res, _color, _game.getFrameCount() / 3);
		_matrix.setScale(-0.5f, 0.5f);
		_matrix.postTranslate(_monkey_bad_small_left+currentBitmap.getWidth()/2, _monkey_bad_small_top);
		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);
		if (_rect.left >= 600) {
			currentBitmap.recycle();
		}
	}

	private void drawPick(Canvas canvas) {
		if (_color == 0) {
			// Pick frames sit at offset (8, 13) from the position and skip getRect, so _rect holds
			// its last walking value.
			canvas.drawBitmap(_monkey_bad_small_blue_pick, _monkey_bad_small_left + 8, _monkey_bad_small_top + 13, _paint);
		} else if (_color == 1) {
			canvas.drawBitmap(_monkey_bad_small_white_pick, _monkey_bad_small_left + 8, _monkey_bad_small_top + 13, _paint);
		} else if (_color == 2) {
			canvas.drawBitmap(_monkey_bad_small_red_pick, _monkey_bad_small_left + 8, _monkey_bad_small_top + 13, _paint);
		}

	}

	/** 猴子被打中*/
	private void drawBeat(Canvas canvas) {
		// Hit frames advance every two game frames, faster than walking.
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 2);
		// New matrix each frame: mirror at half size, rotate by _angle (60 degrees on the first
		// hit frame, +15 after) about (w/4, h/4), then move into place.
		Matrix matrix=new Matrix();
		matrix.setScale(-0.5f,0.5f);
		matrix.postRotate(  (_angle += 15) % 360 , currentBitmap.getWidth() / 4, currentBitmap.getHeight() / 4);
		matrix.postTranslate(_monkey_bad_small_left+currentBitmap.getWidth()/2, _monkey_bad_small_top);
		canvas.drawBitmap(currentBitmap, matrix,_paint);
		getRect(currentBitmap);
		if (_rect.left >= 600) {
			currentBitmap.recycle();
		}
	}

}
