/*
 * GameScore builds a banner ad, inserts it into the layout view with id score inside the given
 * activity, and loads an ad request tagged with fixed keywords; that activity must have set its
 * content view first.
 */
package com.IxraRex.game.KungFu;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GameScore {
	public Activity _activity;
	AdRequest _request=new AdRequest();
	
	public void Score(Activity activity){
		String PublisherID="YOUR_ADMOB_PUBLISHER_ID";
		AdView adView = new AdView(activity, AdSize.BANNER, PublisherID);
		LinearLayout layout = activity.findViewById(R.id.score);
		layout.addView(adView);
		_request.addKeyword("Android game shopping music KungFu paly");
		adView.loadAd(_request);
	}
}
