/*
 * Drives one smaller enemy monkey that starts at x -200, y 130, is drawn at 0.75 scale in a random
 * colour and falls to a single hit. calc moves it according to the _run and _beat flags and raises
 * its speed at score thresholds. draw reads the same flags, passes 1 to setScore for the hit,
 * shows stars and counts the pick frames that calc waits on before the retreat. Only the walking,
 * spinning and running draws refresh the collision rect, so calc works from the rect the last of
 * those draws left. Both methods stop acting once the rect's right edge is at or below -200.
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

//大地图 正常3倍速 黑白红猴子悟空  跳跃旋转 全部猴子 产生在起点 -200 130
public class Monkey_Bad_Left_Normal implements Sprite
{
    private Resources _res;
    private Game _game;
    private Context _context;
    private Paint _paint;

    //速度定义
    private float _monkey_bad_normal_speed = 3;

    //颜色
    private int _color = (int)(Math.random()*3) ;

    //猴子刚开始显示位置
    private float _monkey_bad_normal_left = -200;
    //正常孙悟空刚开始突起位置
    private float _monkey_bad_normal_top = 130;

    //球拍图片定义
    private Bitmap _monkey_bad_normal_blue_pick;
    private Bitmap _monkey_bad_normal_red_pick;
    private Bitmap _monkey_bad_normal_white_pick;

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

    //拿球拍次数 并绑定次数限制
    private int _pick = 0;
    //记录星星显示的时间
    private int _startime = 0;

    //增加速度
    private int _addspeed_200 = 0;
    private int _addspeed_400 = 0;
    private int _addspeed_600 = 0;
    private int _addspeed_800 = 0;

    //星星随机数量
    private int _starnum = (int) (1+Math.random()* 2);
    //变形图片保存
    private Bitmap currentBitmap = null;

    //矩阵
    private Matrix _matrix = new Matrix();

    /**
     * drawStar picks one of these by _starnum, which is 1 or 2 because (int)(1 + random*2)
     * truncates a value in [1, 3).
     */
    private Bitmap _star_1 ;
    private Bitmap _star_2 ;

    /**
     * Loads the three colour variants of the pick image and the two star images once; the walking,
     * running and spinning frames come from Constants on each draw.
     */
    public Monkey_Bad_Left_Normal(Resources res, Game game, Context context )
    {
        this._res = res;
        this._game = game;
        this._paint = game.getPaint();
        this._context = context;
        //加载球拍图片
        _monkey_bad_normal_blue_pick = BitmapRes.load(res, R.drawable.monkey_bad_normal_blue_pick);
        _monkey_bad_normal_red_pick = BitmapRes.load(res, R.drawable.monkey_bad_normal_red_pick);
        _monkey_bad_normal_white_pick = BitmapRes.load(res, R.drawable.monkey_bad_normal_white_pick);
        //加载星星图片
        _star_1 = BitmapRes.load(res, R.drawable.star_right_1);
        _star_2 = BitmapRes.load(res, R.drawable.star_right_2);
    }

    /**
     * Called each game tick; it moves the monkey but never refreshes the rect, which starts as all
     * zeros, so the right-edge test passes until a draw moves it.
     */
    @Override
    public void calc()
    {
        //每次升级一次时候 速度增加一定速度
        if(_game.getScore()> 200 && _addspeed_200 == 0)
        {
            // The else-if chain allows only one step per call, so a sudden jump in score is
            // applied over several calls. Speed starts at 3 and reaches 9 after all four steps.
            _monkey_bad_normal_speed += 1.5;
            _addspeed_200 ++;
        }
        else if(_game.getScore()> 400 && _addspeed_400 == 0)
        {
            _monkey_bad_normal_speed += 1.5;
            _addspeed_400 ++;
        }
        else if(_game.getScore()> 600 && _addspeed_600 == 0)
        {
            _monkey_bad_normal_speed += 1.5;
            _addspeed_600 ++;
        }
        else if(_game.getScore()> 800 && _addspeed_800 == 0)
        {
            _monkey_bad_normal_speed += 1.5;
            _addspeed_800 ++;
        }

        //开始进行位移计算
        if(_rect.right  > -200)
        {
            //游戏还未结束的位移计算
            if(!_game.isGameOver())
            {
                //正常跑到状态
                if(!_run)
                {
                    //正常走路状态
                    if(!_beat)
                    {
                        if(_game.isGameStart())
                        {
                            // Walking waits for the game to start, but the hit and run checks
                            // below are made either way.
                            _monkey_bad_normal_left += _monkey_bad_normal_speed;
                        }
                        //攻击状态
                        if( _game.getLeftTouch() && ( _rect.right >= _game.getKungFuRect().left))
                        {
                            // One touch while the rect's right edge is at or past the kung-fu
                            // rect's left edge knocks this monkey out; the touch flag is left as
                            // it is here.
                            _game.setBeatSelf(true);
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
                    else
                    {
                        // Beaten flight is 8× speed to the left and 4× speed upward per call, for
                        // example 24 px and 12 px at the starting speed of 3.
                        _monkey_bad_normal_left -= _monkey_bad_normal_speed*8;
                        _monkey_bad_normal_top -= _monkey_bad_normal_speed*4;

                    }
                }
                else
                {
                    // The monkey holds still while draw shows the pick frames (_pick 0 to 3), then
                    // retreats left at 4× speed and down at 2× speed, which is 12 px and 6 px at
                    // speed 3.
                    if(_pick > 3)
                    {
                        _monkey_bad_normal_left -= _monkey_bad_normal_speed*4;
                        _monkey_bad_normal_top += _monkey_bad_normal_speed*2;
                    }
                }
            }
            else if(  _game.isGameOver() && _run)
            {
                // After game over only a running monkey keeps retreating; a walking or beaten one
                // stays where it is.
                _monkey_bad_normal_left -= _monkey_bad_normal_speed*4;
                _monkey_bad_normal_top += _monkey_bad_normal_speed*2;
            }
        }
        else
        {
            // Reached once the rect's right edge is at or below -200, the same edge that draw
            // tests.
            _monkey_bad_normal_blue_pick.recycle();
            _monkey_bad_normal_red_pick.recycle();
            _monkey_bad_normal_white_pick.recycle();
            _star_1.recycle();
            _star_2.recycle();
        }

    }

    @Override
    public void changeStatus(GameStatus status)
    {
    }

    @Override
    public void draw(Canvas canvas)
    {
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
                    if(!_beatScored)
                    {
                        // _beatScored makes the 1 point and the hit sound happen once per monkey,
                        // not once per frame.
                        _game.setScore(1);
                        SoundManagerFactory.getInstance(_context).playSoundEffect(SoundManager.Type.Beat);
                        _beatScored = !_beatScored;
                    }
                    // The spinning frame is drawn first and the stars on top; drawStar limits the
                    // stars to their first three frames.
                    drawBeat(canvas);
                    drawStar(canvas);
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

    // 绘制原始样子
    @SuppressWarnings({ "deprecation" })
    private void drawMonkey(Canvas canvas)
    {
        // Dividing the frame count by 3 advances the walking animation once every third game
        // frame.
        currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 3);
        // setScale replaces whatever the shared matrix held, and the translation comes after the
        // scale, so the position stays in unscaled screen pixels.
        _matrix.setScale(0.75f,0.75f);
        _matrix.postTranslate(_monkey_bad_normal_left, _monkey_bad_normal_top);
        //进行缩放
        canvas.drawBitmap(currentBitmap, _matrix, _paint);
        // The walking, running and spinning draws refresh the collision rect, so it follows the
        // monkey off the screen.
        getRect(currentBitmap);
        if(_rect.right <= -200)
            currentBitmap.recycle();
    }

    // 绘制跑掉样子
    @SuppressWarnings({ "deprecation" })
    private void drawRun(Canvas pCanvas)
    {
        // Rebuilds the shared matrix the same way as drawMonkey, scale first and then translate.
        _matrix.setScale(0.75f,0.75f);
        _matrix.postTranslate(_monkey_bad_normal_left, _monkey_bad_normal_top);
        currentBitmap = Constants.currentBitmapRun(_res, _color, _game.getFrameCount() / 3);
        pCanvas.drawBitmap(currentBitmap, _matrix, _paint);
        getRect(currentBitmap);
        if(_rect.right  <= -200)
            currentBitmap.recycle();

    }

    private void drawPick(Canvas pCanvas)
    {
        if(_color == 0)
        {
            // The pick bitmaps are drawn without the matrix, at 8 px right and 21 px below the
            // monkey; colour 0 is blue, 1 is white and 2 is red.
            pCanvas.drawBitmap(_monkey_bad_normal_blue_pick, _monkey_bad_normal_left+8  , _monkey_bad_normal_top+21, _paint);
        }
        else if(_color == 1)
        {
            pCanvas.drawBitmap(_monkey_bad_normal_white_pick, _monkey_bad_normal_left+8 , _monkey_bad_normal_top+21, _paint);
        }
        else if(_color == 2)
        {
            pCanvas.drawBitmap(_monkey_bad_normal_red_pick, _monkey_bad_normal_left+8 , _monkey_bad_normal_top+21, _paint);
        }
    }


    @SuppressWarnings({ "deprecation" })
    private void drawBeat(Canvas pCanvas)
    {
        // Dividing the frame count by 2 makes the spinning animation change faster than the
        // walking one.
        currentBitmap = Constants.currentBitmapNormal(_res, _color, _game.getFrameCount() / 2);
        Matrix matrix = new Matrix();
        //进行缩放
        matrix.setScale(0.75f,0.75f);
        // The angle starts at 45 and grows by 15 each drawn frame, so the first spin frame is at
        // 60° and a full turn takes 24 frames.
        _angle += 15;
        // The pivot uses the unscaled width and height, so after the 0.75 scale it sits two thirds
        // of the way across and down the drawn image.
        matrix.postRotate(_angle % 360, currentBitmap.getWidth() / 2, currentBitmap.getHeight() / 2);//设置图像旋转角度
        matrix.postTranslate(_monkey_bad_normal_left, _monkey_bad_normal_top);
        pCanvas.drawBitmap(currentBitmap, matrix, _paint);
        // The rect uses the scaled but unrotated bitmap size.
        getRect(currentBitmap);
        if(_rect.right <= -200)
            currentBitmap.recycle();
    }

    /**
     * The hit box is the scaled bitmap's bounds with no inset; a 160×120 frame gives a 120×90 box
     * at the monkey's position.
     */
    @Override
    public RectF getRect(Bitmap bitmap)
    {
        _rect.left = _monkey_bad_normal_left ;
        _rect.top = _monkey_bad_normal_top;
        _rect.right = (float) (_monkey_bad_normal_left + bitmap.getWidth()*0.75);
        _rect.bottom = (float) (_monkey_bad_normal_top + bitmap.getHeight()*0.75);
        return _rect;
    }

    /**
     * Draws for only three calls (_startime 0, 1 and 2) at the fixed screen point (77, 162), so
     * the stars do not follow the monkey as it flies.
     */
    public void drawStar(Canvas pCanvas)
    {
        if(_startime <= 2)
        {
            // When _starnum is 1 this uses the first star image, and otherwise the second.
            if(_starnum == 1)
            {
                pCanvas.drawBitmap(_star_1, 12+65, 32+130, _paint);
            }
            else
            {
                //画图片
                pCanvas.drawBitmap(_star_2, 12+65, 32+130, _paint);
            }
            _startime ++;
        }
    }
}
