/*
 * Drives one large enemy monkey that walks in from the left at x -200, y 74 in a random colour and
 * takes two hits before it spins away. calc moves it according to the _run, _beat and _Times flags
 * and raises its speed at score thresholds. draw reads the same flags, plays the sounds, passes 5
 * to setScore for the hit and counts the pick frames that calc waits on before the retreat. Only
 * the walking, spinning and running draws refresh the collision rect, so calc tests the rect left
 * by the last of those draws.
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

//达上满屏孙悟空 2倍速 黑白红猴子悟空  大跳旋转 起点 74  -200
public class Monkey_Bad_Left_Big implements Sprite
{
	private Resources _res;
	private Game _game;
	private Context _context;
	private Paint _paint;

	//速度定义
	private float _monkey_bad_big_speed = 2;

	//颜色
	private int _color = (int)(Math.random()*3) ;

	//正常孙悟空刚开始显示位置
	private float _monkey_bad_big_left = -200;
	//正常孙悟空刚开始突起位置
	private float _monkey_bad_big_top = 74;

	//球拍图片定义
	private Bitmap _monkey_bad_big_blue_pick;
	private Bitmap _monkey_bad_big_red_pick;
	private Bitmap _monkey_bad_big_white_pick;

	//碰撞矩形定义
	private  RectF _rect = new RectF();

	//是否被打状态
	private boolean _beat = false;
	//是否被计算一次分的判断标志
	private boolean _beatScored = false;
	//是否跑掉一次跳到一次的判断标志
	private boolean _run = false;

	//旋转角度
	private int _angle = 45;

	//第几次攻击
	private int _Times = 1;
	//拿球拍次数 并绑定次数限制
	private int _pick = 0;

	//给孙悟空添加5分控制时间
	private int _addtimes = 0;
	//给孙悟空添加5分
	private Bitmap _monkey_add5 ;
	/**
	 * Captured at the second hit, so the +5 marker stays where the monkey was struck while the
	 * monkey itself flies off.
	 */
	private float monkey_kungfu_add5_left = 0;
	private float monkey_kungfu_add5_top = 0;

	//增加速度
	private int _addspeed_200 = 0;
	private int _addspeed_400 = 0;
	private int _addspeed_600 = 0;
	private int _addspeed_800 = 0;
	//图片保存
	private Bitmap currentBitmap = null;

	/**
	 * Loads the three colour variants of the pick image and the +5 image once; the walking,
	 * running and spinning frames come from Constants on each draw.
	 */
	public Monkey_Bad_Left_Big(Resources res, Game game,Context context )
	{
		this._res = res;
		this._game = game;
		this._paint = game.getPaint();
		this._context = context;
		//加载球拍图片
		_monkey_bad_big_blue_pick = BitmapRes.load(res, R.drawable.monkey_bad_big_blue_pick);
		_monkey_bad_big_red_pick = BitmapRes.load(res, R.drawable.monkey_bad_big_red_pick);
		_monkey_bad_big_white_pick = BitmapRes.load(res, R.drawable.monkey_bad_big_white_pick);
		//加载+分图
		_monkey_add5 = BitmapRes.load(res, R.drawable.monkey_kungfu_add5);
	}

	/**
	 * Called each game tick; it moves the monkey but never refreshes the rect, which starts as all
	 * zeros until the first draw.
	 */
	@Override
	public void calc()
	{
		//每次升级一次时候 速度增加一定速度
		if(_game.getScore()> 200 && _addspeed_200 == 0)
		{
			// The else-if chain allows only one step per call: a score that jumps from 150 to 450
			// adds 1.5 on this call and the 400 step on the next, taking speed from 2 to 5. With
			// all four steps taken, speed is 8.
			_monkey_bad_big_speed += 1.5;
			_addspeed_200 ++;
		}
		else if(_game.getScore()> 400 && _addspeed_400 == 0)
		{
			_monkey_bad_big_speed += 1.5;
			_addspeed_400 ++;
		}
		else if(_game.getScore()> 600 && _addspeed_600 == 0)
		{
			_monkey_bad_big_speed += 1.5;
			_addspeed_600 ++;
		}
		else if(_game.getScore()> 800 && _addspeed_800 == 0)
		{
			_monkey_bad_big_speed += 1.5;
			_addspeed_800 ++;
		}

		//开始进行位移计算
		if(_rect.left  > -200)
		{
			//游戏还未结束的位移计算
			if(!_game.isGameOver())
			{
				//正常跑到状态
				if(!_run)
				{
					//正常走路状态
					if(!_beat && !_game.isGameOver())
					{
						if(_game.isGameStart())
						{
							// Walking waits for the game to start, but the hit and run checks
							// below are made either way.
							_monkey_bad_big_left += _monkey_bad_big_speed;
						}
						//攻击状态
						if( _game.getLeftTouch() && ( _rect.right >= _game.getKungFuRect().left) && _Times == 1)
						{
							// First hit: the monkey is pushed back 28 px and the touch is cleared,
							// so the second-hit test below needs a fresh touch.
							_Times ++;
							_game.setBeatSelf(true);
							_monkey_bad_big_left -=28;
							_game.setLeftTouch(false);
							SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
						}
						if( _game.getLeftTouch() && ( _rect.right >= _game.getKungFuRect().left) && _Times == 2)
						{
							// Second hit: sets the beaten state, which makes the monkey fly up and
							// left from the next call, and records the +5 marker position.
							_game.setBeatSelf(true);
							_Times ++;
							monkey_kungfu_add5_left = _monkey_bad_big_left ;
							monkey_kungfu_add5_top = _monkey_bad_big_top ;
							_beat = !_beat;
						}
						else if(!_game.getLeftTouch() && _rect.right >= 220 )
						{
							// With no touch pending, a rect right edge at or past x 220 makes the
							// monkey run off; draw then shows four pick frames before calc moves
							// it again.
							_run = !_run;
						}
					}
					else if(_beat)
					{
						// Beaten flight is 8× speed to the left and 4× speed upward per call, for
						// example 16 px and 8 px at the starting speed of 2.
						_monkey_bad_big_left -= _monkey_bad_big_speed*8;
						_monkey_bad_big_top -= _monkey_bad_big_speed*4;
					}
				}
				else
				{
					// The monkey holds still while draw shows the pick frames (_pick 0 to 3), then
					// retreats left at 4× speed and down at 2× speed.
					if(_pick > 3)
					{
						_monkey_bad_big_left -= _monkey_bad_big_speed*4;
						_monkey_bad_big_top += _monkey_bad_big_speed*2;
					}
				}
			}
			else if(  _game.isGameOver() && _run)
			{
				// After game over only a running monkey keeps retreating; a walking or beaten one
				// stays where it is.
				_monkey_bad_big_left -= _monkey_bad_big_speed*4;
				_monkey_bad_big_top += _monkey_bad_big_speed*2;
			}
		}
		else
		{
			_monkey_bad_big_blue_pick.recycle();
			_monkey_bad_big_red_pick.recycle();
			_monkey_bad_big_white_pick.recycle();
			//释放图片资源
			_monkey_add5.recycle();
		}
	}

	@Override
	public void changeStatus(GameStatus status)
	{
	}

	@Override
	public void draw(Canvas canvas)
	{
		// draw tests the right edge, while calc tests the left edge.
		if(_rect.right  > -200)
		{
			if (!_run)
			{
				if (!_beat)
				{
					drawMonkey(canvas);
				}
				else
				{
					// _beatScored makes the 5 points and the hit sound happen once per monkey
					// rather than once per drawn frame.
					if(!_beatScored)
					{
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
						_beatScored = !_beatScored;
						_game.setScore(5);
					}
					drawBeat(canvas);
				}
			}
			else
			{
				if(_pick <= 3)
				{
					if(_pick == 0)
					{
						// On the first pick frame the cake count becomes 1 if it was 0 or 1, and 2
						// for any other value.
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick1);
						//结算 设置蛋糕数
						if(_game.getCakeNum() == 0 || _game.getCakeNum() == 1)
						{
							_game.setCakeNum(1);
						}
						else
						{
							_game.setCakeNum(2);
						}
					}
					if(_pick == 2)
					{
						SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pick2);
					}
					drawPick(canvas);
					// After four pick frames _pick reaches 4, and from then on drawRun is used and
					// calc starts the retreat.
					_pick++;
				}
				else
				{
					drawRun(canvas);
				}
			}
		}
	}


	private void drawMonkey(Canvas canvas)
	{
		// Dividing the frame count by 3 advances the walking animation once every third game
		// frame.
		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 3);
		canvas.drawBitmap(currentBitmap, _monkey_bad_big_left, _monkey_bad_big_top, _paint);
		// The walking, running and spinning draws refresh the collision rect, so it follows the
		// monkey off the screen.
		getRect(currentBitmap);
		if(_rect.left <= -400)
			currentBitmap.recycle();
	}

	private void drawRun(Canvas canvas)
	{
		currentBitmap = Constants.currentBitmapRun(_res, _color, _game.getFrameCount() / 3);
		canvas.drawBitmap(currentBitmap, _monkey_bad_big_left, _monkey_bad_big_top, _paint);
		getRect(currentBitmap);
		if(_rect.left <= -400)
			currentBitmap.recycle();
	}

	private void drawPick(Canvas canvas)
	{
		if(_color == 0)
		{
			canvas.drawBitmap(_monkey_bad_big_blue_pick, _monkey_bad_big_left+10, _monkey_bad_big_top+30, _paint);
		}
		else if(_color == 1)
		{
			canvas.drawBitmap(_monkey_bad_big_white_pick, _monkey_bad_big_left+10, _monkey_bad_big_top+30, _paint);
		}
		else if(_color == 2)
		{
			canvas.drawBitmap(_monkey_bad_big_red_pick, _monkey_bad_big_left+10, _monkey_bad_big_top+30, _paint);
		}
	}

	private void drawBeat(Canvas canvas)
	{
		// The +5 marker shows for the first 11 spinning frames (_addtimes 0 to 10), 70 px right of
		// and 45 px above the hit position, with the Pickbig sound on the first one.
		if(_addtimes <= 10)
		{
			if(_addtimes == 0)
			{
				SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Pickbig);
			}
			canvas.drawBitmap(_monkey_add5, monkey_kungfu_add5_left + 70, monkey_kungfu_add5_top -45, _paint);

			_addtimes++;
		}

		currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 2);
		Matrix matrix = new Matrix();
		// The angle starts at 45 and grows by 15 each drawn frame, so the first spin frame is at
		// 60° and a full turn takes 24 frames. The bitmap is turned about its centre and then
		// moved to the monkey.
		_angle += 15;
		matrix.setRotate(_angle % 360, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2);//设置图像旋转角度
		matrix.postTranslate(_monkey_bad_big_left, _monkey_bad_big_top);
		canvas.drawBitmap(currentBitmap, matrix, _paint);
		// The rect uses the unrotated bitmap size, not the rotated bounds.
		getRect(currentBitmap);
		if(_rect.left <= -400)
			currentBitmap.recycle();
	}


	/**
	 * Narrows the hit box by 20 px on each side horizontally and keeps the full height; a 120 px
	 * wide frame at x -200 gives a box from -180 to -100.
	 */
	@Override
	public RectF getRect(Bitmap bitmap)
	{
		_rect.left = _monkey_bad_big_left+20;
		_rect.top = _monkey_bad_big_top;
		_rect.right = _monkey_bad_big_left + bitmap.getWidth()-20;
		_rect.bottom = _monkey_bad_big_top + bitmap.getHeight() ;
		return _rect;
	}
}
