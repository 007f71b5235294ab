/*
 * Animates one monkey that enters from the right at (480, 130), walks left while the game runs,
 * and ends in one of two ways. A right-side touch while it overlaps the hero's rectangle knocks it
 * spinning up and right for one point; reaching x 260 untouched instead plays a four-frame
 * stealing animation that takes a cake and then sends it off down and right. calc moves the
 * position and picks the state, while draw renders that state and, through getRect, copies the
 * position into _rect, which calc then tests. So draw must run between calc calls for the touch,
 * steal and exit tests to see movement, and once _rect.left reaches 600 drawing stops and calc
 * frees the bitmaps.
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

public class Monkey_Bad_Right_Normal implements Sprite{

	/** 当前帧的猴子图片*/
	Bitmap currentBitmap = null;
	/** 猴子的移动速度*/
	private float _monkey_bad_normal_speed = 3.0f;
	/** 猴子坐标*/
	private float _monkey_bad_normal_left = 480, _monkey_bad_normal_top = 130;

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
	/** 判断猴子的颜色*/
	private int _color = (int) (Math.random() * 3);
	/** 猴子偷取的动画*/
	private int _pick = 0;
	/** 猴子加速的变量*/
	private int _addspeed_200 = 0, _addspeed_400 = 0, _addspeed_600 = 0, _addspeed_800 = 0;
	/** 星数*/
	private int _starnum = (int) (1 + Math.random() * 2), _startime = 0;
	/** 猴子偷取的图片*/
	private Bitmap _monkey_bad_normal_blue_pick, _monkey_bad_normal_red_pick, _monkey_bad_normal_white_pick;
	/** 猴子被打中时的星图*/
	private Bitmap _star_1, _star_2;
	/** 变换矩阵*/
	private Matrix _matrix=new Matrix();
	/** 声音统一管理*/
	private Context _context;

	
	public Monkey_Bad_Right_Normal(Resources res, Game game,Context context) {
		this._res = res;
		this._game = game;
		this._paint = game.getPaint();
		this._context = context;
		// Seeds _rect.left so the < 600 tests in calc and draw pass before getRect first fills it.
		_rect.left = 480;

		_monkey_bad_normal_blue_pick = BitmapRes.load(res,R.drawable.right_monkey_bad_normal_blue_pick);
		_monkey_bad_normal_red_pick = BitmapRes.load(res,R.drawable.right_monkey_bad_normal_red_pick);
		_monkey_bad_normal_white_pick = BitmapRes.load(res,R.drawable.right_monkey_bad_normal_white_pick);

		_star_1 = BitmapRes.load(res,R.drawable.star_left_1);
		_star_2 = BitmapRes.load(res,R.drawable.star_left_2);
	}

	public void calc() {
		// The else-if chain allows at most one bump per call: a score jumping from 150 to 450 adds
		// 1.5 now and 1.5 on the next call, taking speed from 3 to 6.
		if (_game.getScore() > 200 && _addspeed_200 == 0) {
			_monkey_bad_normal_speed += 1.5f;
			_addspeed_200++;
		} else if (_game.getScore() > 400 && _addspeed_400 == 0) {
			_monkey_bad_normal_speed += 1.5f;
			_addspeed_400++;
		} else if (_game.getScore() > 600 && _addspeed_600 == 0) {
			_monkey_bad_normal_speed += 1.5f;
			_addspeed_600++;
		} else if (_game.getScore() > 800 && _addspeed_800 == 0) {
			_monkey_bad_normal_speed += 1.5f;
			_addspeed_800++;
		}
		// _rect is refreshed by getRect, which the walking, running and spinning draws call, so
		// this test sees the last drawn position.
		if (_rect.left < 600) {
			if (!_game.isGameOver()) {
				if (!_run) {
					if (!_beat) {
						
						if (_game.isGameStart()) {
							// Before the game starts the monkey stays at its spawn point, but the
							// touch tests below still run.
							_monkey_bad_normal_left -= _monkey_bad_normal_speed;
						}
						// A hit needs the right-side touch while the drawn left edge is at or left
						// of the hero's right edge; _beat then stays true for the rest of this
						// sprite.
						if (_game.getRightTouch() && _rect.left <= _game.getKungFuRect().right) {
							_game.setBeatSelf(true);
							_beat = !_beat;
						} else if (!_game.getRightTouch() && _rect.left <= 260) {
							_run = !_run;
						}
					} else {
						// Hit flight: right 8 and up 4 speed units per call, e.g. +24 x and -12 y
						// at speed 3, until the left edge passes 600.
						_monkey_bad_normal_left += _monkey_bad_normal_speed * 8;
						_monkey_bad_normal_top -= _monkey_bad_normal_speed * 4;
					}
				} else {
					// The runaway waits until draw has shown the four pick frames (_pick 0 to 3),
					// then heads right and down.
					if (_pick > 3) {
						_monkey_bad_normal_left += _monkey_bad_normal_speed * 4;
						_monkey_bad_normal_top += _monkey_bad_normal_speed * 2;
					}
				}
			} else if (_game.isGameOver() && _run) {
				_monkey_bad_normal_left += _monkey_bad_normal_speed * 4;
				_monkey_bad_normal_top += _monkey_bad_normal_speed * 2;
			}
		}
		else {
			// Once past 600 this branch runs on each later call, since nothing updates _rect any
			// more.
			_monkey_bad_normal_blue_pick.recycle();
			_monkey_bad_normal_red_pick.recycle();
			_monkey_bad_normal_white_pick.recycle();

			_star_1.recycle();
			_star_2.recycle();
			currentBitmap.recycle();

		}
	}

	public void changeStatus(GameStatus status) {

	}

	public void draw(Canvas canvas) {
		if (_rect.left < 600) {

			if (!_run) {
				if (!_beat){
					drawMonkey(canvas);
				} else {
					// The point and sound are given once per hit, guarded by _beatScored, although
					// the hit animation draws on many frames.
					if(!_beatScored ){
						_game.setScore(1);
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
						_beatScored = !_beatScored;
					}
					drawBeat(canvas);
					drawStar(canvas);
				}
			} else {
				// Four pick frames, one per draw: on the first the cake count goes from 0 to 1 or
				// otherwise to 2, and a second sound plays on the third.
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
	 * Sets all four edges from the position and the bitmap's unscaled size; this is the only place
	 * _rect changes after construction.
	 */
	public RectF getRect(Bitmap bitmap) {
		_rect.left = _monkey_bad_normal_left;
		_rect.top = _monkey_bad_normal_top;
		_rect.right = _monkey_bad_normal_left + bitmap.getWidth();
		_rect.bottom = _monkey_bad_normal_top + bitmap.getHeight();
		return _rect;
	}

	private void drawMonkey(Canvas canvas) {
		// The frame index advances once every three game frames.
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 3);
		// The negative x scale mirrors the frame to face left at 75% size; the image then lies at
		// x -0.75w to 0, so translating by left + 0.75w places it at left to left + 0.75w, e.g. w
		// 100 at left 480 spans 480 to 555.
		_matrix.setScale(-0.75f, 0.75f);
		_matrix.postTranslate((float) (_monkey_bad_normal_left + 0.75 * currentBitmap.getWidth()), _monkey_bad_normal_top);

		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);
		if (_rect.left >= 600) {
			currentBitmap.recycle();
		}
	}

	private void drawRun(Canvas canvas) {
		currentBitmap = Constants.currentBitmapRun(_res, _color, _game.getFrameCount() / 3);

		_matrix.setScale(-0.75f, 0.75f);
		_matrix.postTranslate((float) (_monkey_bad_normal_left + 0.75 * currentBitmap.getWidth()), _monkey_bad_normal_top);

		canvas.drawBitmap(currentBitmap, _matrix, _paint);
		getRect(currentBitmap);

		if (_rect.left >= 600) {
			currentBitmap.recycle();
		}
	}

	/**
	 * Pick frames are drawn unscaled at offset (8, 21) and never call getRect, so _rect keeps its
	 * last walking value while stealing.
	 */
	private void drawPick(Canvas canvas) {
		if (_color == 0) {
			canvas.drawBitmap(_monkey_bad_normal_blue_pick, _monkey_bad_normal_left + 8, _monkey_bad_normal_top + 21, _paint);
		} else if (_color == 1) {
			canvas.drawBitmap(_monkey_bad_normal_white_pick, _monkey_bad_normal_left + 8, _monkey_bad_normal_top + 21, _paint);
		} else if (_color == 2) {
			canvas.drawBitmap(_monkey_bad_normal_red_pick, _monkey_bad_normal_left + 8, _monkey_bad_normal_top + 21, _paint);
		}

	}

	private void drawBeat(Canvas canvas) {
		// Uses frameCount / 2, so the spinning frames cycle faster than walking.
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 2);
		// Built fresh each frame: mirror, rotate by _angle about (w/4, h/4), then move to the
		// monkey's position.
		Matrix matrix=new Matrix();
		matrix.setScale(-0.75f, 0.75f);
		matrix.postRotate((_angle += 15) % 360, currentBitmap.getWidth() / 4, currentBitmap.getHeight() / 4);
		matrix.postTranslate((float) (_monkey_bad_normal_left + 0.75 * currentBitmap.getWidth()), _monkey_bad_normal_top);
		canvas.drawBitmap(currentBitmap,matrix, _paint);
		getRect(currentBitmap);
		if (_rect.left >= 600) {
			currentBitmap.recycle();
		}
	}

	public void drawStar(Canvas canvas) {
		// Stars show only on the first three calls (_startime 0, 1, 2) at a fixed spot, the
		// variant chosen once by _starnum.
		if (_startime <= 2) {
			if (_starnum == 1) {
				canvas.drawBitmap(_star_1, 280, 153, _paint);
			} else {
				canvas.drawBitmap(_star_2, 280, 153, _paint);
			}
			_startime++;
		}
	}

}
