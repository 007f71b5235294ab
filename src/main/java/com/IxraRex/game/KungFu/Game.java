/*
 * Game holds the shared state for the cover menu and the fight, and owns the sprite list that is
 * drawn and updated each frame: the cover sits at index 0, the fighter at index 1, and enemies are
 * appended after them. calc runs the base step and then each sprite's calc, while draw paints
 * every sprite and then either spawns enemies on per-side timers or clears them after back was
 * pressed. GameActivity and the sprites talk to each other only through the flags and counters
 * read and written by the getters and setters here. getGameTime is offset by _GameStartTime, so
 * game time can be restarted without touching the base clock.
 */
package com.IxraRex.game.KungFu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;

import com.IxraRex.game.KungFu.global.Constants;
import com.IxraRex.game.KungFu.sprite.Cover;
import com.IxraRex.game.KungFu.sprite.Monkey_Bad_Left_Big;
import com.IxraRex.game.KungFu.sprite.Monkey_Bad_Left_Normal;
import com.IxraRex.game.KungFu.sprite.Monkey_Bad_Left_Small;
import com.IxraRex.game.KungFu.sprite.Monkey_Bad_Right_Big;
import com.IxraRex.game.KungFu.sprite.Monkey_Bad_Right_Normal;
import com.IxraRex.game.KungFu.sprite.Monkey_Bad_Right_Small;
import com.IxraRex.game.KungFu.sprite.Monkey_KungFu;
import com.IxraRex.game.basic.AbstractGame;
import com.IxraRex.game.basic.DataPreferences;
import com.IxraRex.game.basic.GameStatus;
import com.IxraRex.game.basic.Sprite;

import java.util.ArrayList;

public class Game extends AbstractGame{
	/**
	 * While this is true and _GameActivity is false, GameActivity treats a tap as a cover-menu
	 * press.
	 */
	private boolean _CoverActivity=false;//封面进入
	/**
	 * Once true, taps steer the fighter instead of the menu; the back key sets it to false again.
	 */
	private boolean _GameActivity=false;//游戏进入
	/**
	 * Only while this is true (and back is not set) does draw spawn enemies.
	 */
	private boolean _GameStart=false;//游戏开始
	
	/**
	 * Set on a press in the left half (x below 240) and cleared by GameActivity on release.
	 */
	private boolean _LeftTouch=false;//攻击left
	private boolean _RightTouch=false;//攻击right
	
	private GameActivity _gameActivity;
	private Resources _res;
	
	/**
	 * Side length, in logical pixels, of each square cover button built by setRect.
	 */
	private float _CoverMenuLength=100;
	private RectF _rect_start=new RectF();
	private RectF _rect_help=new RectF();
	private RectF _rect_submit=new RectF();
	
	/**
	 * Holds one of the four MONKEY_* modes; GameActivity.setMonkeyMode flips it on each fight tap.
	 */
	private int _MonkeyMode=Constants.MONKEY_RIGHT_FRONT;//没战斗的状态
	private ArrayList<Sprite> _sprites;//创建Sprite等对象
	/**
	 * Subtracted from the base clock in getGameTime, so the reported time counts from this point.
	 */
	private long _GameStartTime=0;
	
	private boolean _beatSelf=false;//判断是否打到自己的攻击
	/**
	 * When false, GameActivity ignores every press.
	 */
	private boolean _Touch=true;
	/**
	 * Makes the next draw drop every enemy sprite.
	 */
	private boolean _back=false;//判断是否按返回键
	/**
	 * Ensures the enemy removal runs once per back press; it is cleared as soon as spawning
	 * resumes.
	 */
	private boolean _spritesRemoved=false;
	private int _spritesNum=0;//元素的数量，第二值为什么是2是判断 观战的时候进入战斗的时候 因为一开始_sprites为2；
	/**
	 * 0 spawns a small enemy, 1 a normal one, 2 a big one; it is redrawn after each spawn to pick
	 * the next enemy.
	 */
	private int _RightMonkeyKind=1;//产生敌人的随机数(right)
	private int _LeftMonkeyKind=1;//产生敌人的随机数(left)
	/**
	 * Milliseconds of game time that must pass since _RightSpawnTime before the next right-side
	 * spawn.
	 */
	private int _RightSpawnDelay=1000;//产生敌人的时间限制
	private int _LeftSpawnDelay=1000;//产生敌人的时间限制
	
	/**
	 * Only left and right are set here (150 to 330); top and bottom stay 0 unless a whole rect is
	 * passed to setKungFuRect.
	 */
	private RectF _KungFuRect=new RectF();
	
	/**
	 * Game time of the last right spawn; at 0 the first spawn comes as soon as getGameTime reaches
	 * _RightSpawnDelay.
	 */
	private long _RightSpawnTime=0;
	private long _LeftSpawnTime=0;
	
	/**
	 * Running count that setCakeNum adds to and resets.
	 */
	private int _CakeNum=0;//杀敌的数量
	private int _Score=0;
	private boolean _GameOver=false;//游戏结束
	/**
	 * Store of the best score, raised by setScore whenever the running score beats it.
	 */
	private DataPreferences _Preferences=new DataPreferences();
	
	private boolean _ShowHelp=false;
	
	public Game(Context context, GameActivity gameActivity, Handler handler) {
		super(gameActivity, handler);
		_gameActivity = gameActivity;
		DataPreferences.init(context);
		
		_KungFuRect.left=150;
		_KungFuRect.right=330;
		
		_res = gameActivity.getResources();
		_sprites = new ArrayList<Sprite>(8);
		
		// The cover is added before the fighter, and both come before any enemy, because draw
		// removes only from index 2 up.
		_sprites.add(new Cover(_res,this,gameActivity));
		_sprites.add(new Monkey_KungFu(_res,this,gameActivity));
		
	}
	
	public synchronized void startGame() {
		super.startGame();
		changeStatus(GameStatus.GameStart);
	}
	
	public synchronized boolean changeStatus(GameStatus status){
		return super.changeStatus(status);
	}
	
	public void draw(Canvas canvas) {
		long t;
		// List order is paint order, so enemies added later are drawn over the cover and the
		// fighter.
		for(int j=0; j<_sprites.size(); j++){
			_sprites.get(j).draw(canvas);
		}
		
		// After back is pressed, every enemy from index 2 up is dropped, once only thanks to
		// _spritesRemoved. Both spawn timers return to 0, so after a restart each side spawns on
		// its first frame.
		if(_back && !_spritesRemoved){//判断按键
			_spritesNum = _sprites.size()-1;
			for(int k=_spritesNum; k>=2; k--){
				_sprites.remove(k);
			}
			_spritesRemoved = true;
			_RightSpawnTime=0;
			_LeftSpawnTime=0;
		}else if(_GameStart && !_back){
			_spritesRemoved=false;
			
			// Example: with _RightSpawnTime 0 and a delay of 1000, a right enemy appears on the
			// first frame where game time reaches 1000.
			t=getGameTime()-_RightSpawnTime;		
			if(t>=_RightSpawnDelay){//创建Monkey_Bad 的多少
				if(_RightMonkeyKind==0){
					_sprites.add(new Monkey_Bad_Right_Small(_res,this,_gameActivity));
				}else if(_RightMonkeyKind==1){
					_sprites.add(new Monkey_Bad_Right_Normal(_res,this,_gameActivity));
				}else if(_RightMonkeyKind==2){
					_sprites.add(new Monkey_Bad_Right_Big(_res,this,_gameActivity));
				}
				_RightSpawnTime=getGameTime();
				if(_RightMonkeyKind==2){
					// A big enemy holds off the next right spawn for 1700 to 3699 ms; small and
					// normal ones for 1000 to 2999 ms.
					_RightSpawnDelay=(int)(1200+Math.random()*2000)+500;
				}else{
					_RightSpawnDelay=(int)(1000+Math.random()*2000);
				}
				
				// The kind is redrawn after the delay was set, so each delay matches the enemy
				// just spawned; Math.random() is below 1, giving 0, 1 or 2.
				_RightMonkeyKind=(int)(Math.random()*3);
			}
			
			
			t=getGameTime()-_LeftSpawnTime;		
			if(t>=_LeftSpawnDelay){//创建Monkey_Bad 的多少
				if(_LeftMonkeyKind==0){
					_sprites.add(new Monkey_Bad_Left_Small(_res,this,_gameActivity));
				}else if(_LeftMonkeyKind==1){
					_sprites.add(new Monkey_Bad_Left_Normal(_res,this,_gameActivity));
				}else if(_LeftMonkeyKind==2){
					_sprites.add(new Monkey_Bad_Left_Big(_res,this,_gameActivity));
				}
				_LeftSpawnTime=getGameTime();
				if(_LeftMonkeyKind==2){
					// On the left a big enemy waits 2000 to 3999 ms, the others 1300 to 3299 ms.
					_LeftSpawnDelay=(int)(2000+Math.random()*2000);
				}else{
					_LeftSpawnDelay=(int)(1300+Math.random()*2000);
				}
				
				_LeftMonkeyKind=(int)(Math.random()*3);
			}
		}
		
	}
	
	public synchronized boolean calc() throws InterruptedException {
		// If the base step reports false, no sprite is updated and false is passed on.
		boolean b = super.calc();
		if(b == false){
			return b;
		}
		// Walking from the end means removing the element at i or after it during a calc does not
		// shift the indices still to be visited.
		for(int i=_sprites.size()-1; i>=0; i--){
			_sprites.get(i).calc();
		}
		return b;
	}
	
	public boolean needScale(int width, int height) {
		// True whenever the surface size differs from the logical game size in either dimension.
		if ((height != Constants.LOGIC_GAME_HEIGHT) || (width != Constants.LOGIC_GAME_WIDTH)) {
			return true;
		}
		return false;
	}
	
	public long getGameTime(){
		return super.getGameTime()-_GameStartTime;
	}
	
	/**
	 * Screen width in real pixels, which GameActivity divides by to map a touch into logical
	 * coordinates.
	 */
	public int getActualScreenX() {
		return _gameActivity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	public int getActualScreenY() {
		return _gameActivity.getWindowManager().getDefaultDisplay().getHeight();
	}
	
	public void setCoverActivity(boolean CoverActivity){
		this._CoverActivity = CoverActivity;
	}
	
	public boolean isCoverActivity(){
		return _CoverActivity;
	}
	
	/**
	 * Each rect is a square, _CoverMenuLength (100) wide, from the given top-left corner. Other
	 * modes are ignored.
	 */
	public void setRect(float CoverButton_left, float CoverButton_top, int ButtonMode){
		if(ButtonMode==Constants.BUTTON_START){
			_rect_start.left=CoverButton_left;
			_rect_start.right=_CoverMenuLength+CoverButton_left;
			_rect_start.top=CoverButton_top;
			_rect_start.bottom=_CoverMenuLength+CoverButton_top;
		}else if(ButtonMode==Constants.BUTTON_HELP){
			_rect_help.left=CoverButton_left;
			_rect_help.right=_CoverMenuLength+CoverButton_left;
			_rect_help.top=CoverButton_top;
			_rect_help.bottom=_CoverMenuLength+CoverButton_top;
		}else if(ButtonMode==Constants.BUTTON_SUBMIT){
			_rect_submit.left=CoverButton_left;
			_rect_submit.right=_CoverMenuLength+CoverButton_left;
			_rect_submit.top=CoverButton_top;
			_rect_submit.bottom=_CoverMenuLength+CoverButton_top;
		}
	}
	
	/**
	 * The point is in 480x320 space. The first hit wins: start, help, submit, then the two fixed
	 * areas, more and music. A miss returns 0 and closes help.
	 */
	public int getButton(float left, float top){
		int mode = 0;
		if(left>=_rect_start.left && left<=_rect_start.right &&
				top>=_rect_start.top && top<=_rect_start.bottom){
			mode = Constants.BUTTON_START;
		}else if(left>=_rect_help.left && left<=_rect_help.right &&
				top>=_rect_help.top && top<=_rect_help.bottom){
			mode = Constants.BUTTON_HELP;
		}else if(left>=_rect_submit.left && left<=_rect_submit.right &&
				top>=_rect_submit.top && top<=_rect_submit.bottom){
			mode = Constants.BUTTON_SUBMIT;
		}else if(left>=6 && left<=42 &&top>=280 && top<=316){
			mode = Constants.BUTTON_MORE;
		}else if(left>=45 && left<=84 &&top>=278 && top<=317){
			mode = Constants.BUTTON_MUSIC;
		}else{
			// A tap that hits no button closes the help screen.
			if(_ShowHelp){
				_ShowHelp=false;
			}
		}
		return mode;
	}
	
	public void setGameActivity(boolean GameActivity){
		this._GameActivity = GameActivity;
	}
	
	public boolean isGameActivity(){
		return _GameActivity;
	}
	
	public void setMonkeyMode(int MonkeyMode){
		this._MonkeyMode = MonkeyMode;
	}
	
	public int getMonkeyMode(){
		return _MonkeyMode;
	}
	
	public void setGameStart(boolean GameStart){
		this._GameStart = GameStart;
	}
	
	public boolean isGameStart(){
		return _GameStart;
	}
	
	public void setGameStartTime(long GameStartTime){
		this._GameStartTime = GameStartTime;
	}
	
	public void setKungFuRect(RectF KungFuRect){
		this._KungFuRect = KungFuRect;
	}
	
	public RectF getKungFuRect(){
		return _KungFuRect;
	}
	
	public void setLeftTouch(boolean LeftTouch){
		this._LeftTouch = LeftTouch;
	}
	
	public boolean getLeftTouch(){
		return _LeftTouch;
	}
	
	public void setRightTouch(boolean RightTouch){
		this._RightTouch = RightTouch;
	}
	
	public boolean getRightTouch(){
		return _RightTouch;
	}
	
	public void setBeatSelf(boolean beatSelf){
		this._beatSelf = beatSelf;
	}
	
	public boolean isBeatSelf(){
		return _beatSelf;
	}
	
	public void setTouch(boolean Touch){
		this._Touch = Touch;
	}
	
	public boolean isTouch(){
		return _Touch;
	}
	
	public void setBack(boolean back){
		this._back = back;
	}
	
	public boolean isBack(){
		return _back;
	}
	
	public void setCakeNum(int CakeNum){
		// A zero resets the count and any other value is added, so setCakeNum(3) then
		// setCakeNum(2) gives 5.
		if(CakeNum==0){
			_CakeNum= CakeNum;
		}else{
			_CakeNum += CakeNum;
		}
	}
	
	public int getCakeNum(){
		return _CakeNum;
	}
	
	public void setGameOver(boolean GameOver){
		this._GameOver = GameOver;
	}
	
	public boolean isGameOver(){
		return _GameOver;
	}
	
	public void setScore(int Score){
		// As with setCakeNum, zero resets and other values add. Example: stored best 40, score 30,
		// setScore(15) makes 45 and stores it; setScore(0) never lowers the stored best.
		if(Score==0){
			_Score= Score;
		}else{
			_Score += Score;
		}
		if(_Score>_Preferences.getScore()){
			_Preferences.setScore(_Score);
		}
	}
	
	public int getScore(){
		return _Score;
	}
	
	public void setShowHelp(boolean ShowHelp){
		this._ShowHelp = ShowHelp;
	}
	
	public boolean isShowHelp(){
		return _ShowHelp;
	}
}
