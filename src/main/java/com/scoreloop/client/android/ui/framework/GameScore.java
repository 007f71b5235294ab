/*
 * Puts an AdMob banner into the activity's layout with id ad and loads an ad into it using a
 * keyworded request.
 */
package com.scoreloop.client.android.ui.framework;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.scoreloop.client.android.ui.R;

public class GameScore
{

	 public Activity _activity;
	 /**
	  * Every Score call reuses this one request, so keywords added there stay on it for later
	  * loads.
	  */
	 AdRequest _request = new AdRequest();

	public void Score(Activity activity)
	{
		LinearLayout layout = activity.findViewById(R.id.ad);
		AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		layout.addView(adView);

		_request.addKeyword("Android game shopping music score feint");
		adView.loadAd(_request);
	}
}
