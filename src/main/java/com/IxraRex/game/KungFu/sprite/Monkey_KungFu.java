/*
 * Animates and draws the monkey sprite of the kung-fu game from state it reads and writes on the
 * shared Game object. calc() advances an opening sequence in which a curtain slides left and the
 * monkey climbs diagonally; both offsets reset whenever the game is not active. draw() uses those
 * same offsets to choose what to paint. Once the climb ends it starts the game logic and compares
 * Game's monkey mode with the mode last shown, which drives the hit, self-beat and lose
 * animations, and the lose animation restores Game to its starting state. Cakes, three-digit
 * scores and the curtain overlay are painted on top.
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

public class Monkey_KungFu implements Sprite {
    /**
     * 猴子图片资源定义
     */
    private static final int[] MONKEY_LEFT_FRONT = {R.drawable.monkey_left_front_up,
        R.drawable.monkey_left_front_down};
	private static final int[] MONKEY_LEFT_BEHIND = {R.drawable.monkey_left_behind_up,
		R.drawable.monkey_left_behind_down};
	private static final int[] MONKEY_RIGHT_FRONT = {R.drawable.monkey_right_front_up,
		R.drawable.monkey_right_front_down};
	private static final int[] MONKEY_RIGHT_BEHIND = {R.drawable.monkey_right_behind_up,
		R.drawable.monkey_right_behind_down};
	/**
	 * The three self-beat frames loop during a hit; a fourth frame is loaded separately into
	 * _lastBeatSelf and closes the sequence.
	 */
	private static final int[] MONKEY_BEATSELF = {R.drawable.monkey_kungfu_beatself_1,
		R.drawable.monkey_kungfu_beatself_2,R.drawable.monkey_kungfu_beatself_3};
	private static final int[] MONKEY_LOSE = {R.drawable.monkey_kungfu_lose1,
		R.drawable.monkey_kungfu_lose2,R.drawable.monkey_kungfu_lose3};
	/**
	 * Each index equals the digit it shows, which drawScore relies on when it passes a digit value
	 * straight in as the index.
	 */
	private static final int[] DIGIT={R.drawable.num_0,R.drawable.num_1,R.drawable.num_2,R.drawable.num_3,
										   R.drawable.num_4,R.drawable.num_5,R.drawable.num_6,R.drawable.num_7,
										   R.drawable.num_8,R.drawable.num_9};
	private DataPreferences _Preferences = new DataPreferences();
	private Context _context;
    private Bitmap[] _monkey_left_front;
	private Bitmap[] _monkey_left_behind;
	private Bitmap[] _monkey_right_front;
	private Bitmap[] _monkey_right_behind;
	private Bitmap[] _monkey_beatself;
	private Bitmap[] _monkey_lose;
	private Bitmap[] _digit;
	private Bitmap _monkey_miss;
	private Bitmap _background;
	private Bitmap _curtain_screen;
	private Bitmap _monkey_jump;
	private Bitmap _Cakefull;
	private Bitmap _Caketwo;
	private Bitmap _Cakeleft;
	private Bitmap _Cakeright;
	private Bitmap _monkey_right_behind_beat;
	private Bitmap _monkey_right_front_beat;
	private Bitmap _monkey_left_behind_beat;
	private Bitmap _monkey_left_front_beat;
	private Bitmap _lastBeatSelf;
	private Bitmap _score_best;
	private Bitmap _score_now;
	private Bitmap _currentBitmap;

	private Game _game;
	private Paint _paint;
	private Resources _res;
	//图片位置及参数
	private float _curtain_screen_left =480.0f;//幕布图片的屏幕坐标
	/**
	 * Grows by 8 per calc step once the curtain passes -960; the top is kept at 0.7 times this
	 * value, so the climb runs diagonally.
	 */
	private float _monkey_jump_left =0.0f;//猴子图片的屏幕坐标
	private float _monkey_jump_top = 0.0f;
	private RectF _rect = new RectF();
	//状态参数
	private int _shownMonkeyMode = Constants.MONKEY_RIGHT_BEHIND;
	/**
	 * Counts frames of the looping self-beat animation; after 10 the final frame is shown and the
	 * counter restarts.
	 */
	private int _looptimes = 0;
	/**
	 * Makes the beat pose for a new mode draw only on the first frame of a mode mismatch.
	 */
	private boolean _changeMode = false;
	/**
	 * Frame counter shared by the hit sequence and the lose sequence; the idle branch of draw sets
	 * it back to 0.
	 */
	private int _beatSelfFrames = 0;
	private int _nowscore = 0;
	private int _bestscore = 0;

	private Bitmap _digitBitmap=null;

    public Monkey_KungFu(Resources res, Game game,Context context) {
		_res = res;
		_game = game;
		_paint = game.getPaint();
		_paint.setAntiAlias(true);

		_context = context;
		DataPreferences.init(context);
		//加载图片
		_monkey_left_front = new Bitmap[MONKEY_LEFT_FRONT.length];
		_monkey_left_behind = new Bitmap[MONKEY_LEFT_BEHIND.length];
		_monkey_right_front = new Bitmap[MONKEY_RIGHT_FRONT.length];
		_monkey_right_behind = new Bitmap[MONKEY_RIGHT_BEHIND.length];
		_monkey_beatself = new Bitmap[MONKEY_BEATSELF.length];
		_monkey_lose = new Bitmap[MONKEY_LOSE.length];
		_digit = new Bitmap[DIGIT.length];
		_monkey_miss = BitmapRes.load(res, R.drawable.monkey_kungfu_miss);
		_background = BitmapRes.load(res, R.drawable.background);
		_curtain_screen = BitmapRes.load(res,R.drawable.curtain_screen);
		_monkey_jump = BitmapRes.load(res,R.drawable.monkey_jump);
		_Cakefull = BitmapRes.load(res,R.drawable.cake_full);
		_Caketwo = BitmapRes.load(res,R.drawable.cake_two);
		_Cakeleft = BitmapRes.load(res,R.drawable.cake_left);
		_Cakeright = BitmapRes.load(res,R.drawable.cake_right);
		_monkey_right_behind_beat = BitmapRes.load(res,R.drawable.monkey_right_behind_beat);
		_monkey_right_front_beat = BitmapRes.load(res,R.drawable.monkey_right_front_beat);
		_monkey_left_behind_beat = BitmapRes.load(res,R.drawable.monkey_left_behind_beat);
		_monkey_left_front_beat = BitmapRes.load(res,R.drawable.monkey_left_front_beat);
		_lastBeatSelf = BitmapRes.load(res,R.drawable.monkey_kungfu_beatself_4);
		_score_best = BitmapRes.load(res,R.drawable.score);
		_score_now = BitmapRes.load(res,R.drawable.now);
		_currentBitmap =null;
    }

    @Override
    public void calc() {
		//计算幕布开幕动画位移
		if(_game.isGameActivity()==true && _curtain_screen_left>-1440.0f){
		    // From 480, 36 steps reach -960 and 48 steps reach -1440, where the slide stops.
		    _curtain_screen_left -= 40.0f;
			// Keeping the shown mode in step during the opening means play begins with no
			// mismatch, so no hit is triggered.
			_shownMonkeyMode = _game.getMonkeyMode();
		}else if(_game.isGameActivity()==false) {
			// Resetting while inactive makes the next activation replay the curtain and climb from
			// the start.
			_curtain_screen_left = 480.0f;
			_monkey_jump_left = 0.0f;
		}
		//计算猴子上楼动画位移
		if(_curtain_screen_left <=-960.0f
		   && _monkey_jump_left <=160.0f) {
			// Example: 21 steps take the left offset from 0 to 168, which is past 160, so the
			// climb stops; the top is then 117.6.
			_monkey_jump_left += 8.0f;
			_monkey_jump_top = (float) (0.7*_monkey_jump_left);
		}
	}

    @Override
    public void changeStatus(GameStatus status) {
    	
    }

    @Override
    public void draw(Canvas canvas) {

    	if (_game.isGameActivity()) {
			// The background appears after 20 curtain steps (480 minus 20×40 = -320).
			if(_curtain_screen_left <=-320.0f) {
				canvas.drawBitmap(_background, 0.0f, 0.0f, _paint);
				drawScore(canvas);
			}

			if(_curtain_screen_left <=-960.0f && _monkey_jump_left <=160.0f) {
			    canvas.drawBitmap(_monkey_jump, _monkey_jump_left, _monkey_jump_top, _paint);
				drawScore(canvas);
			}else if(_monkey_jump_left >160.0f) {
				//开启游戏逻辑
				_game.setGameStart(true);
				drawScore(canvas);
				//============================猴子状态控制入口==================================
				//游戏结束动画
				if(_game.isGameOver()==true && _beatSelfFrames <= 50) {
					_beatSelfFrames ++ ;
					Bitmap currentBitmap =  BitmapRes.getBitmap(_res, _monkey_lose, MONKEY_LOSE,
							_game.getFrameCount() / 6, true);
					canvas.drawBitmap(currentBitmap,178.f,138.0f,_paint);
					//猴子被打完动画
					if(_beatSelfFrames >= 47) {
						_beatSelfFrames = 0;
						_curtain_screen_left = 480.0f;
						_monkey_jump_left = 0.0f;
						_monkey_jump_top = 0.0f;
						_game.setGameOver(false);
						_game.setCakeNum(0);
						_game.setGameStart(false);
						_game.setGameActivity(false);
						_game.setCoverActivity(false);
						_game.setTouch(true);
						_game.setGameStartTime(_game.getGameTime());
						_game.setMonkeyMode(Constants.MONKEY_RIGHT_BEHIND);
						_game.setScore(0);
						_game.setBack(true);
					}
				}//其他情况下的动画表现
				else {
					//判定猴子是否挨打，挨打则进入挨打过程
					if (_game.getMonkeyMode() == _shownMonkeyMode) {
						_beatSelfFrames = 0;
						_game.setTouch(true);
						_game.setBeatSelf(false);
						_changeMode = false;
						drawMonkeyMode(canvas);
					}//挨打过程执行区域
					else {
						if (_changeMode ==false) {
							_changeMode = true;
							if (_game.getMonkeyMode() == Constants.MONKEY_RIGHT_FRONT) {
								canvas.drawBitmap(_monkey_right_front_beat, 188.0f, 128.0f, _paint);
							} else if (_game.getMonkeyMode() == Constants.MONKEY_RIGHT_BEHIND) {
								canvas.drawBitmap(_monkey_right_behind_beat, 187.0f, 129.0f, _paint);
							} else if (_game.getMonkeyMode() == Constants.MONKEY_LEFT_FRONT) {
								canvas.drawBitmap(_monkey_left_front_beat, 146.0f, 129.0f, _paint);
							} else if (_game.getMonkeyMode() == Constants.MONKEY_LEFT_BEHIND) {
								canvas.drawBitmap(_monkey_left_behind_beat, 147.0f, 129.0f, _paint);
							}
						}
						// When Game flags a self-beat, the new mode is adopted at once and the
						// miss animation is skipped.
						if (_game.isBeatSelf() == true) {
							_beatSelfFrames = 0;
							_shownMonkeyMode = _game.getMonkeyMode();
							drawMonkeyMode(canvas);
						}else {
							//猴子被击中动画过程
							if(_beatSelfFrames > 0) {
								canvas.drawBitmap(_monkey_miss,184.0f,91.0f,_paint);
								if(_beatSelfFrames == 1){
									SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Wrong);
								}
								_game.setTouch(false);
								// Cycles the self-beat frames every 2 frame counts for 10 draws.
								// The next draw shows the final frame and adopts Game's mode,
								// which ends the mismatch.
								if (_looptimes < 10) {
									_looptimes++;
									_currentBitmap =  BitmapRes.getBitmap(_res, _monkey_beatself, MONKEY_BEATSELF,
											_game.getFrameCount() / 2, true);
									canvas.drawBitmap(_currentBitmap,184.0f,148.0f,_paint);
								} else {
									_looptimes = 0;
									_currentBitmap =  _lastBeatSelf;
									canvas.drawBitmap(_lastBeatSelf, 184.0f, 148.0f, _paint);
									_currentBitmap = null;
									_shownMonkeyMode = _game.getMonkeyMode();
								}
							}
							_beatSelfFrames++;
						}
					}
				}
			}
			//画最后的幕布遮罩
			if(_curtain_screen_left<=-960.0f) {
			    //按剩余蛋糕数绘制蛋糕，蛋糕没了则游戏结束
                if(_game.getCakeNum()==0) {
                    canvas.drawBitmap(_Cakefull, 187.0f, 270.0f, _paint);
                }else if(_game.getCakeNum()==1) {
                    canvas.drawBitmap(_Caketwo, 187.0f, 270.0f, _paint);
                }else if(_game.getCakeNum()==2) {
                    canvas.drawBitmap(_Cakeright, 187.0f, 270.0f, _paint);
                }else if(_game.getCakeNum()==3) {
                    canvas.drawBitmap(_Cakeleft, 187.0f, 270.0f, _paint);
                }else {
                    _game.setGameOver(true);
                }

			}
            // The curtain is drawn last so that while it slides it covers everything painted
            // beneath it.
            canvas.drawBitmap(_curtain_screen, _curtain_screen_left, 0.0f, _paint);
		}
    }

	/**
	 * Sprite 接口方法
	 * @param bitmap 本精灵的图片
	 * @return 进行碰撞判定的矩形
	 */
	@Override
	public RectF getRect(Bitmap bitmap) {
		// Every mode assigns the same horizontal span, 150 to 330. Top and bottom are never
		// assigned here, so they keep their RectF values, zero from construction. The rect is also
		// stored on Game.
		if (_game.getMonkeyMode() == Constants.MONKEY_RIGHT_FRONT) {
			_rect.left = 150.0f;
			_rect.right = 330.0f;
		} else if (_game.getMonkeyMode() == Constants.MONKEY_RIGHT_BEHIND) {
			_rect.left = 150.0f;
			_rect.right = 330.0f;
		} else if (_game.getMonkeyMode() == Constants.MONKEY_LEFT_FRONT) {
			_rect.left = 150.0f;
			_rect.right = 330.0f;
		} else if (_game.getMonkeyMode() == Constants.MONKEY_LEFT_BEHIND) {
			_rect.left = 150.0f;
			_rect.right = 330.0f;
		}
		_game.setKungFuRect(_rect);
		return _rect;
	}
	/**
	 * Each mode loops its two-frame array, changing frame every 4 frame counts, at that pose's own
	 * offset.
	 */
	private void drawMonkeyMode(Canvas canvas) {
		if (_game.getMonkeyMode() == Constants.MONKEY_RIGHT_FRONT) {
			Bitmap currentBitmap =  BitmapRes.getBitmap(_res, _monkey_right_front, MONKEY_RIGHT_FRONT,
					_game.getFrameCount() / 4, true);
			canvas.drawBitmap(currentBitmap,186.0f,134.0f,_paint);
		} else if (_game.getMonkeyMode() == Constants.MONKEY_RIGHT_BEHIND) {
			Bitmap currentBitmap =  BitmapRes.getBitmap(_res, _monkey_right_behind, MONKEY_RIGHT_BEHIND,
					_game.getFrameCount() / 4, true);
			canvas.drawBitmap(currentBitmap,190.0f,135.0f,_paint);
		} else if (_game.getMonkeyMode() == Constants.MONKEY_LEFT_FRONT) {
			Bitmap currentBitmap =  BitmapRes.getBitmap(_res, _monkey_left_front, MONKEY_LEFT_FRONT,
					_game.getFrameCount() / 4, true);
			canvas.drawBitmap(currentBitmap,200.0f,134.0f,_paint);
		} else if (_game.getMonkeyMode() == Constants.MONKEY_LEFT_BEHIND) {
			Bitmap currentBitmap =  BitmapRes.getBitmap(_res, _monkey_left_behind, MONKEY_LEFT_BEHIND,
					_game.getFrameCount() / 4, true);
			canvas.drawBitmap(currentBitmap,200.0f,135.0f,_paint);
		}
	}
	private void drawScore(Canvas canvas) {
		canvas.drawBitmap(_score_best,2.0f,8.0f,_paint);
		canvas.drawBitmap(_score_now,404.0f,11.0f,_paint);
		// The score is clamped to 999 and split into hundreds, tens and ones. For 457 the digits
		// are 4, then 57 gives 5, then 7; a score of 7 draws as 0, 0, 7.
		if(_game.getScore()<=999) {
			_nowscore = _game.getScore();
		}else {
			_nowscore = 999;
		}
		_digitBitmap = BitmapRes.getBitmap(_res, _digit, DIGIT,
				_nowscore/100, true);
		canvas.drawBitmap(_digitBitmap, 395.0f,30.0f,_paint);
		_nowscore = _nowscore%100;
		_digitBitmap = BitmapRes.getBitmap(_res, _digit, DIGIT,
				_nowscore/10, true);
		// Each next digit is placed one bitmap width plus 3 pixels further right, using the width
		// of the digit being drawn.
		canvas.drawBitmap(_digitBitmap, 398+_digitBitmap.getWidth(), 30.0f,_paint);
		_nowscore = _nowscore%10;
		_digitBitmap = BitmapRes.getBitmap(_res, _digit, DIGIT,
				_nowscore, true);
		canvas.drawBitmap(_digitBitmap, 401+2*_digitBitmap.getWidth(), 30.0f,_paint);
		// The best score comes from the stored preferences, is clamped the same way, and is drawn
		// on the left at x = 7.
		if(_Preferences.getScore()<=999) {
			_bestscore = _Preferences.getScore();
		}else {
			_bestscore = 999;
		}
		_digitBitmap = BitmapRes.getBitmap(_res, _digit, DIGIT,
				_bestscore/100, true);
		canvas.drawBitmap(_digitBitmap, 7.0f,30.0f,_paint);
		_bestscore = _bestscore%100;
		_digitBitmap = BitmapRes.getBitmap(_res, _digit, DIGIT,
				_bestscore/10, true);
		canvas.drawBitmap(_digitBitmap, 10+_digitBitmap.getWidth(), 30.0f,_paint);
		_bestscore = _bestscore%10;
		_digitBitmap = BitmapRes.getBitmap(_res, _digit, DIGIT,
				_bestscore, true);
		canvas.drawBitmap(_digitBitmap, 13+2*_digitBitmap.getWidth(), 30.0f,_paint);
	}

}
