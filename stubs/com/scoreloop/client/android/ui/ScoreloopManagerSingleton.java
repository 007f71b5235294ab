// Stand-in for the leaderboard service (com.scoreloop.client.android.ui), which cannot be had here:
// it keeps the scores submitted while the process lives, and sends nothing.
package com.scoreloop.client.android.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreloopManagerSingleton {
    /** The status handed to the observer for a score that was kept. */
    private static final int STATUS_SUBMITTED = 0;

    private static ScoreloopManagerSingleton _instance;

    private final List<Double> _scores = new ArrayList<Double>();
    private OnScoreSubmitObserver _observer;

    public static void init(Context context) {
        _instance = new ScoreloopManagerSingleton();
    }

    public static ScoreloopManagerSingleton get() {
        return _instance;
    }

    public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
        _observer = observer;
    }

    public void onGamePlayEnded(Double score, Integer mode) {
        _scores.add(score);
        if (_observer != null) {
            _observer.onScoreSubmit(STATUS_SUBMITTED, null);
        }
    }

    /** The kept scores, best first. */
    List<Double> getScores() {
        List<Double> scores = new ArrayList<Double>(_scores);
        Collections.sort(scores, Collections.reverseOrder());
        return scores;
    }
}
