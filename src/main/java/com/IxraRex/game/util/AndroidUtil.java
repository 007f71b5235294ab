/*
 * Static helpers around Android services. One asks the web icon database to fetch icons for the
 * rows of the browser bookmarks provider. Another reads the telephony device id with a fallback,
 * and a third reads a FAT volume id for /sdcard through a hidden framework method. Each helper
 * logs the failures it catches instead of passing them on.
 */
package com.IxraRex.game.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.WebIconDatabase;

import com.IxraRex.game.KungFu.global.Constants;

import java.lang.reflect.Method;

public class AndroidUtil {
    /** Structures to access the bookmarks provider */    
    public static final Uri BOOKMARKS_URI = Uri.parse("content://browser/bookmarks");
    public static final String IMEI_UNKNOWN = "unknown";
    public static final int SDCARD_ABSENT_NO = -1;
    
    public static final void requestBookmarkIcons(ContentResolver cr, String where, WebIconDatabase.IconListener listener) {
        Cursor c = null;
        try {
            // Reads only the url column; where filters the bookmark rows.
            c = cr.query(BOOKMARKS_URI, new String[] { "url" }, where, null, null);
            if (c.moveToFirst()) {
                WebIconDatabase db = WebIconDatabase.getInstance();
                do {
                    // Makes one icon request per bookmark; results arrive through listener.
                    db.requestIconForPageUrl(c.getString(0), listener);
                } while (c.moveToNext());
            }
        } catch (IllegalStateException ex) {
            Log.e(Constants.DEBUG_TAG, "requestAllIcons", ex);
        } finally {
            // Closed in finally, so the cursor is released even when iteration fails.
            if (c != null) {
                c.close();
            }
        }
    }
    
    public static String getIMEI(Context ctx) {
        String retVal;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            retVal = telephonyManager.getDeviceId();
            if (retVal == null) {
                retVal = IMEI_UNKNOWN;
            }
        } catch (Exception ex) {
            Log.e(Constants.DEBUG_TAG, "", ex);
            retVal = IMEI_UNKNOWN;
        }
        return retVal;
    }
    
    public static int getSdcardSerialNumber() {
        return getVolumeFatId("/sdcard");
    }

    /**
     * Calls a hidden framework method by reflection. Any failure, including the class or method
     * being absent, returns SDCARD_ABSENT_NO (-1).
     */
    private static int getVolumeFatId(String mountPoint) {
        try {
            Class<?> clazz = Class.forName("android.os.FileUtils");
            Method method = clazz.getMethod("getFatVolumeId", String.class);
            return (Integer) (method.invoke(null, mountPoint));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return SDCARD_ABSENT_NO;
    }

}
