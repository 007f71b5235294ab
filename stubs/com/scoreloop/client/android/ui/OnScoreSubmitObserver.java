// Stand-in for the leaderboard service's submit callback (com.scoreloop.client.android.ui), which
// cannot be had here.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
    void onScoreSubmit(int status, Exception error);
}
