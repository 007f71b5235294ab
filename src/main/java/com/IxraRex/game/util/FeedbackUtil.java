package com.IxraRex.game.util;

import android.content.Context;
import android.content.Intent;

import com.IxraRex.game.KungFu.global.Constants;

/**
 * Sends feedback to the support address by e-mail.
 */
public class FeedbackUtil {
    public static void feedback(Context context, String title, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] { Constants.TS_EMAIL });
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The crash handler may call this from any thread and any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
