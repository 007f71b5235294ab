/*
 * Keeps the clocks for a game loop: each calc call adds the wall-clock time since the previous
 * call to both a total clock and a per-status clock. changeStatus restarts the per-status clock.
 * postChangeStatus schedules a status switch that calc applies once the total clock reaches the
 * due time. pause makes the next calc block in wait() until resume, which resets both marks and
 * wakes it. Frame counts are derived from the clocks at 50 ms per frame.
 */
package com.IxraRex.game.basic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;

import com.IxraRex.game.KungFu.R;

public abstract class AbstractGame implements  CalcDrawable{
    protected Resources _res;
    protected Handler _handler;
    private Paint _defaultPaint;

    protected GameStatus _status;
    //total game time from game starts
    private long _totalGameTime;
    private long _statusTime;
    private boolean _isGamePaused;
    private long _postedTime = Long.MAX_VALUE;
    private GameStatus _postedStatus;
    private long _prevMarkForStatus;
    private long _prevMarkForTotal;

    public AbstractGame(Context context, Handler handler) {
        _res = context.getResources();
        _handler = handler;
        _defaultPaint = new Paint();
    }
    
    public Paint getPaint() {
        return _defaultPaint;
    }

    /**
     * Returns false and leaves the status clock running when the status is unchanged, so
     * re-entering the same status does not restart its timer.
     */
    protected boolean changeStatus(GameStatus newStatus) {
        if (_status != newStatus) {
            _status = newStatus;
            _statusTime = 0;
            _prevMarkForStatus = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: at total time 1000 with msStep 500 the switch is due at 1500. A later post
     * overwrites an earlier pending one.
     */
    public void postChangeStatus(GameStatus postedStatus, int msStep) {
        assert msStep > 0;
        _postedTime = _totalGameTime + msStep;
        _postedStatus = postedStatus;
    }

    @Override
    public synchronized boolean calc() throws InterruptedException {
        if(_status == null) {
            return false;
        }
        if (_isGamePaused) {
            // wait releases the monitor so resume can run; an interrupt here propagates as
            // InterruptedException to the caller.
            wait();
        }
        // Checked before this frame's time is added, so the switch lands on the first calc after
        // the clock has passed the due time.
        if (_totalGameTime >= _postedTime) {
            changeStatus(_postedStatus);
            // Parked at Long.MAX_VALUE so that no switch is pending.
            _postedTime = Long.MAX_VALUE;
        }

        final long cur = System.currentTimeMillis();
        _totalGameTime += cur - _prevMarkForTotal;
        _statusTime += cur - _prevMarkForStatus;

        _prevMarkForTotal = cur;
        _prevMarkForStatus = cur;
        return true;
    }

    public void startGame() {
        _prevMarkForTotal = _prevMarkForStatus = System.currentTimeMillis();
        _statusTime = _totalGameTime = 0;
    }

    public void endGame(int score) {
        _handler.sendMessage(_handler.obtainMessage(R.id.msg_game_over, score, 0));
    }

    public synchronized void pause() {
        _isGamePaused = true;
    }

    public synchronized void resume() {
        _isGamePaused = false;
        // Moving both marks to now keeps the paused span out of the next calc's elapsed time.
        _prevMarkForStatus = _prevMarkForTotal = System.currentTimeMillis();
        notifyAll();
    }

    public synchronized boolean isPaused() {
        return _isGamePaused;
    }

    public long getGameTime() {
        return _totalGameTime;
    }

    public long getTimeInThisStatus() {
        return _statusTime;
    }
    
    public int getFrameCount() {
        // At 50 ms per frame, 1234 ms gives frame 24.
        return (int) (_totalGameTime / 50L);
    }
    
    public int getFrameCountInThisStatus() {
        return (int) (_statusTime / 50L);
    }

    public GameStatus getStatus() {
        return _status;
    }
}
