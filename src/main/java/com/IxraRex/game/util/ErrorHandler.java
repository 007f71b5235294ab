/*
 * Installs a process-wide handler for uncaught exceptions. It sends the stack trace as a
 * bug-report feedback message, then hands the exception to the handler that was the default before
 * registration.
 */
package com.IxraRex.game.util;

import android.content.Context;

import com.IxraRex.game.KungFu.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class ErrorHandler implements Thread.UncaughtExceptionHandler {
    private static volatile boolean _isRegistered;
    private Thread.UncaughtExceptionHandler _original;
    private Context _context;
    private String _bugreportTitle;

    public static synchronized void register(Context context) {
        if (!_isRegistered) {
            _isRegistered = true;
            // The constructor runs before this call, so it captures the previous default handler
            // rather than itself.
            Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(context));
        }
    }
    
    private ErrorHandler(Context context) {
        _context = context;
        _bugreportTitle = context.getString(R.string.title_bug_report);
        _original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        e.printStackTrace(new PrintStream(os));
        FeedbackUtil.feedback(_context, _bugreportTitle, os.toString());
        if (_original != null) {
            // Passed on after the report, so the earlier handler still runs.
            _original.uncaughtException(t, e);
        }
    }
}
