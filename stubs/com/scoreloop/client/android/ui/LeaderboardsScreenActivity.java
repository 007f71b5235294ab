// Stand-in for the leaderboard service's screen (com.scoreloop.client.android.ui), which cannot be
// had here: it lists the scores the stand-in kept, best first, under the game's banner.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.scoreloop.client.android.ui.framework.GameScore;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardsScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ad = new LinearLayout(this);
        ad.setId(R.id.ad);
        root.addView(ad);

        List<String> rows = new ArrayList<String>();
        for (Double score : ScoreloopManagerSingleton.get().getScores()) {
            rows.add((rows.size() + 1) + ".  " + score.longValue());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        root.addView(list);
        setContentView(root);

        new GameScore().Score(this);
    }
}
