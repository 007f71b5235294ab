/*
 * MoreActivity shows a fixed web page in its WebView, with a banner ad added above through
 * GameScore once the layout is set. It reports resume and pause to the analytics agent and
 * finishes itself on pause, so it is never shown again after being left.
 */
package com.IxraRex.game.KungFu;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.mobclick.android.MobclickAgent;

public class MoreActivity extends Activity {
	private GameScore _gameScore=new GameScore( );//广告条
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("More Example Studio Games");
        setContentView(R.layout.more);
        _gameScore.Score(this);
        ViewWeb();
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		this.finish();
	}
	
	private void ViewWeb(){
		WebView mWebView=findViewById(R.id.WebView);
		mWebView.loadUrl("http://www.games.example/");
	}
}
