/*
 * Static helpers for user messages: short or long toasts from a string or a string resource, a
 * scrollable info dialog headed with the app name, and OK/Cancel confirmation dialogs where only
 * OK runs the caller's listener.
 */
package com.IxraRex.game.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxraRex.game.KungFu.R;

public class ToastUtil {
    public static final void alertLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static final void alertShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The int overloads take a string resource id, not a number to display.
     */
    public static final void alertLong(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_LONG).show();
    }

    public static final void alertShort(Context context, int msgId) {
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    public static final void showInfoDialog(Context context, int msgId) {
        // Resolves the resource first, then reuses the string overload.
        showInfoDialog(context, context.getString(msgId));
    }
    
    /**
     * The text passed as title becomes the dialog body; the heading is the app name.
     */
    public static final void showInfoDialog(Context context, String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        ScrollView scroll = new ScrollView(context);
        dialog.setTitle(R.string.app_name);
        
        TextView tv = new TextView(context);
        tv.setTextSize(18);
        // Web URLs and email addresses in the text become tappable links.
        tv.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        tv.setText(title);
        tv.setClickable(false);
        tv.setPadding(10, 0, 10, 0);
        // Wrapping the text in a ScrollView lets long text scroll inside the dialog.
        scroll.addView(tv);
        dialog.setView(scroll);
        
        // A null listener means OK only dismisses the dialog.
        dialog.setNeutralButton(android.R.string.ok, null);
        dialog.show();
    }
    
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener positiveListener) {
        // Only OK calls positiveListener; Cancel dismisses without a callback.
        new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, positiveListener)
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
    
    /**
     * Same as the overload above, with an icon from iconResource shown beside the title.
     */
    public static void showConfirmDialog(Context context, int iconResource, String title, String message, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context)
            .setIcon(iconResource)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, positiveListener)
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }
}
