/*
 * GameActivity is the full-screen screen that hosts the game: it creates the Game, binds it to the
 * game view, starts it and plays music if the stored preference allows. Each press is scaled into
 * logical coordinates and sent either to the cover-menu actions or to the fight controls,
 * depending on the cover and game flags kept by Game. The back key during a fight resets Game to
 * the cover state; anywhere else it closes the activity, which also closes itself whenever it is
 * paused.
 */
package com.IxraRex.game.KungFu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.IxraRex.game.KungFu.global.Constants;
import com.IxraRex.game.KungFu.global.GlobalSession;
import com.IxraRex.game.basic.BasicGameView;
import com.IxraRex.game.basic.DataPreferences;
import com.IxraRex.game.basic.sound.SoundManager;
import com.IxraRex.game.basic.sound.SoundManagerFactory;
import com.mobclick.android.MobclickAgent;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class GameActivity extends Activity implements OnScoreSubmitObserver {

	private BasicGameView _gameView;
	private Game _game;
	/**
	 * Button code from the last press, 0 for a miss.
	 */
	private int _GameMode;
	private int _event_x;
	private int _event_y;
	/**
	 * Lets a fight press act only when it is 0, so one held finger counts once; release sets it
	 * back to 0.
	 */
	private int _TouchTimes=0;
	private DataPreferences _Preferences=new DataPreferences();
	private SoundManager _SoundManager;
	private GameScore _gameScore=new GameScore();//广告条

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		Window myWindow=this.getWindow(); 
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		myWindow.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.game);
		
		// The banner is placed into a view from the layout, so it must come after setContentView.
		_gameScore.Score(this);
		DataPreferences.init(this);
		SoundManagerFactory.getInstance(this);
		GlobalSession.init(this);
		initViews();
		// Runs after initViews because the game is bound to the view found there.
		initGame();
	}

	private void initViews() {
		_gameView = findViewById(R.id.game_area); 
	}

	/* 初始化游戏 */
	private void initGame() {
		_game = new Game(this, this, _handler);
		_gameView.bindCalcDrawable(_game);
		_game.startGame();
		_SoundManager=SoundManagerFactory.getInstance(this);
		if(DataPreferences.getMusicControl(this)){
			_SoundManager.playBackground();
		}
	}
	
	public boolean onTouchEvent(MotionEvent event){
		switch(event.getAction ()){
		case MotionEvent.ACTION_DOWN://单击
			if (!_game.isTouch()) {
				break;
			}
			// Example: with a logical width of 480, a tap at x 400 on an 800-pixel-wide screen
			// maps to 240, which counts as the right half below yet leaves the monkey mode
			// unchanged.
			_event_x=(int)((event.getX()/_game.getActualScreenX())*Constants.LOGIC_GAME_WIDTH);
			_event_y=(int)((event.getY()/_game.getActualScreenY())*Constants.LOGIC_GAME_HEIGHT);
			_GameMode=_game.getButton(_event_x, _event_y);
			if(_game.isCoverActivity() && !_game.isGameActivity()){//封面的事件
				if (_GameMode == Constants.BUTTON_START) {//游戏开始
					_game.setShowHelp(false);
					_game.setGameActivity(true);
				}else if (_GameMode == Constants.BUTTON_HELP) {//帮助按钮
					if(_game.isShowHelp()){
						_game.setShowHelp(false);
					}else{
						_game.setShowHelp(true);
					}
				}else if (_GameMode == Constants.BUTTON_MUSIC) {//声音关闭按钮
					_Preferences.setMusicControl(this,!DataPreferences.getMusicControl(this));
					if(DataPreferences.getMusicControl(this)){//声音控制
						_SoundManager.playBackground();
					}else{
						_SoundManager.stopBackground();
					}
				}else if (_GameMode == Constants.BUTTON_MORE){//更多游戏按钮
					this.startActivity(new Intent(this,MoreActivity.class));
				}else if (_GameMode == Constants.BUTTON_SUBMIT){//分数统计按钮
					submit();
				}
			}else if(_game.isGameActivity() && _TouchTimes==0){//游戏进行的事件
				setMonkeyMode(_event_x,_game);
				if(_event_x<240){
					if(!_game.getLeftTouch()){
						_game.setLeftTouch(true);
					}
				}else{
					if(!_game.getRightTouch()){
						_game.setRightTouch(true);
					}
				}
				_TouchTimes++;
			}
			break;
		case MotionEvent.ACTION_UP://松开				
			_TouchTimes=0;
			_game.setLeftTouch(false);
			_game.setRightTouch(false);
			break;	
		}
		return true;
	}
	
	@Override
	public void onScoreSubmit(int status, Exception error) {
	}

	private void submit() {
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		// Sends the stored best score, not the current one.
		final Double result = Double.valueOf(_Preferences.getScore());
		ScoreloopManagerSingleton.get().onGamePlayEnded(result, /* mode */null);
		this.startActivity(new Intent(this, LeaderboardsScreenActivity.class));
	}
	
	/**
	 * A tap on the side already faced toggles front and behind; a tap on the other side switches
	 * side and keeps front or behind. A tap exactly at x 240 changes nothing.
	 */
	private void setMonkeyMode(float event_x,Game game){
		if (event_x<240) {
			if (_game.getMonkeyMode()==Constants.MONKEY_LEFT_BEHIND) {
				_game.setMonkeyMode(Constants.MONKEY_LEFT_FRONT);
			}else if (_game.getMonkeyMode()==Constants.MONKEY_LEFT_FRONT) {
				_game.setMonkeyMode(Constants.MONKEY_LEFT_BEHIND);
			}else if (_game.getMonkeyMode()==Constants.MONKEY_RIGHT_BEHIND) {
				_game.setMonkeyMode(Constants.MONKEY_LEFT_BEHIND);
			}else if (_game.getMonkeyMode()==Constants.MONKEY_RIGHT_FRONT) {
				_game.setMonkeyMode(Constants.MONKEY_LEFT_FRONT);
			}
		}else if(event_x>240){
			if (_game.getMonkeyMode()==Constants.MONKEY_RIGHT_BEHIND) {
				_game.setMonkeyMode(Constants.MONKEY_RIGHT_FRONT);
			}else if (_game.getMonkeyMode()==Constants.MONKEY_RIGHT_FRONT) {
				_game.setMonkeyMode(Constants.MONKEY_RIGHT_BEHIND);
			}else if (_game.getMonkeyMode()==Constants.MONKEY_LEFT_BEHIND) {
				_game.setMonkeyMode(Constants.MONKEY_RIGHT_BEHIND);
			}else if (_game.getMonkeyMode()==Constants.MONKEY_LEFT_FRONT) {
				_game.setMonkeyMode(Constants.MONKEY_RIGHT_FRONT);
			}
		}
	}
	
	@Override  
    public void onPause() {  
        super.onPause();
        MobclickAgent.onPause(this);
        // Finishing on pause means leaving the screen ends the game rather than suspending it.
        this.finish();//销毁这个活动
        _SoundManager.stopBackground();
    }  
    @Override  
    public void onResume() {  
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
	/**
	 * Handed to Game; any message it gets is ignored.
	 */
	Handler _handler = new Handler() {
		public void handleMessage(Message msg) {
		}
	};
	
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){//事件捕获方法
			if(_game.isGameActivity()){
				for(int i=0; i<=1; i++){
					_TouchTimes=1;
					_game.setCoverActivity(false);
					_game.setGameOver(false);
					_game.setCakeNum(0);
					_game.setScore(0);
					_game.setGameStart(false);
					_game.setGameActivity(false);
					_game.setCoverActivity(false);
					_game.setTouch(true);
					_game.setGameStartTime(_game.getGameTime());
					_game.setMonkeyMode(Constants.MONKEY_RIGHT_BEHIND);
				}
				// The next draw then removes all enemies and resets both spawn timers.
				_game.setBack(true);
			}else{
				this.finish();//销毁这个活动
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
