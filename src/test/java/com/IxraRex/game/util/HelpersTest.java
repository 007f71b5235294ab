/*
 * Exercises the game's helpers under Robolectric: CCPrefs' defaults and round trips, ToastUtil's
 * toasts and dialogs, and AndroidUtil's device id, SD card serial and bookmark icon requests. For
 * the icon test, Bookmarks is registered as the provider for the browser authority, and a WebView
 * factory provider is installed whose icon database records each URL it is asked about. That
 * factory provider is static state in WebViewFactory, so it is cleared in a finally block after
 * the call.
 */
package com.IxraRex.game.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.IxraRex.game.KungFu.GameDriver;
import com.IxraRex.game.KungFu.R;
import com.IxraRex.game.KungFu.global.CCPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helpers the game ships: CCPrefs, ToastUtil, AndroidUtil. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Application _app = RuntimeEnvironment.getApplication();

    @Test
    public void ccPrefsKeepEachSettingAndRecordWithTheirDefaults() {
        // Runs first so that the defaults below are checked, not values left behind by earlier
        // tests.
        GameDriver.resetStatics();
        assertTrue(CCPrefs.isSoundEnabled(_app));
        assertFalse(CCPrefs.isSensorEnabled(_app));
        assertTrue(CCPrefs.isGameSpeedNormal(_app));
        // With nothing stored, the day key reads as an empty string, both records read as
        // WORST_RECORD and the serial number reads as null.
        assertEquals("", CCPrefs.getToday(_app));
        assertEquals(CCPrefs.WORST_RECORD, CCPrefs.getDailyHistory(_app));
        assertEquals(CCPrefs.WORST_RECORD, CCPrefs.getAllTimeHistory(_app));
        assertNull(CCPrefs.getSN(_app));

        CCPrefs.enableSound(_app, false);
        CCPrefs.enableSensor(_app, true);
        CCPrefs.setGameSpeed(_app, false);
        // The daily record is stored together with the day key it belongs to, and getToday then
        // returns that key.
        CCPrefs.setDailyHistory(_app, 17, "2026351");
        CCPrefs.setAllTimeHistory(_app, 99);
        CCPrefs.saveSN(_app, "SN-1");

        // Each value is read back through its own getter after all the setters have run, so two
        // settings sharing one key would show up here.
        assertFalse(CCPrefs.isSoundEnabled(_app));
        assertTrue(CCPrefs.isSensorEnabled(_app));
        assertFalse(CCPrefs.isGameSpeedNormal(_app));
        assertEquals("2026351", CCPrefs.getToday(_app));
        assertEquals(17, CCPrefs.getDailyHistory(_app));
        assertEquals(99, CCPrefs.getAllTimeHistory(_app));
        assertEquals("SN-1", CCPrefs.getSN(_app));
    }

    @Test
    public void toastsShowTheirTextForTheirTime() {
        ToastUtil.alertLong(_app, "Well fought");
        assertEquals("Well fought", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // alertLong takes a string and shows it for LENGTH_LONG; alertShort takes a string
        // resource id, resolved through the context, and shows it for LENGTH_SHORT.
        ToastUtil.alertShort(_app, R.string.title_bug_report);
        assertEquals(_app.getString(R.string.title_bug_report), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void theInfoDialogIsTitledWithTheAppNameAndShowsTheText() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        ToastUtil.showInfoDialog(activity, R.string.title_bug_report);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        // The text is expected as the first child of a ScrollView set as the dialog's view, so
        // long text can scroll; changing that layout breaks this cast and lookup.
        ScrollView scroll = (ScrollView) shadowOf(dialog).getView();
        assertEquals(activity.getString(R.string.title_bug_report), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void aConfirmDialogRunsItsActionOnOkAndNotOnCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> confirmed = new ArrayList<Integer>();
        // Records the button code each time the action runs, so an empty list means it never ran.
        DialogInterface.OnClickListener action = (dialog, which) -> confirmed.add(which);

        ToastUtil.showConfirmDialog(activity, "Quit", "Leave the round?", action);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle());
        assertEquals("Leave the round?", shadowOf(dialog).getMessage());
        // After Cancel is clicked the looper is idled, so any queued callback has run before the
        // list is checked for emptiness.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.isEmpty());

        // The overload that takes an icon resource covers the OK case, so both overloads are
        // exercised; only BUTTON_POSITIVE may reach the action.
        ToastUtil.showConfirmDialog(activity, android.R.drawable.ic_dialog_alert, "Quit", "Leave the round?", action);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), confirmed);
    }

    @Test
    public void theDeviceIdIsGivenOrUnknown() {
        // Without READ_PHONE_STATE granted, getIMEI gives IMEI_UNKNOWN. Once it is granted and the
        // shadow has a device id, that id comes back unchanged.
        assertEquals(AndroidUtil.IMEI_UNKNOWN, AndroidUtil.getIMEI(_app));

        shadowOf(_app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager phone = (TelephonyManager) _app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setDeviceId("356938035643809");
        assertEquals("356938035643809", AndroidUtil.getIMEI(_app));
    }

    @Test
    public void anSdCardThatCannotBeReadGivesMinusOne() {
        // Under Robolectric no SD card serial can be read, so the helper must return
        // SDCARD_ABSENT_NO.
        assertEquals(AndroidUtil.SDCARD_ABSENT_NO, AndroidUtil.getSdcardSerialNumber());
    }

    @Test
    public void iconsAreAskedForEachBookmarkTheProviderReturns() {
        // Registers Bookmarks under the "browser" authority, which is the one AndroidUtil is
        // expected to query.
        Robolectric.setupContentProvider(Bookmarks.class, "browser");
        List<String> asked = new ArrayList<String>();
        installWebView(asked);

        // The finally block clears the static provider even if the call throws, so later tests do
        // not inherit the recording WebView.
        try {
            AndroidUtil.requestBookmarkIcons(_app.getContentResolver(), "bookmark = 1", null);
        } finally {
            ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", null);
        }

        // The selection must be passed through unchanged, both rows must be asked for in row
        // order, and the cursor must be closed after use.
        assertEquals("bookmark = 1", Bookmarks.where);
        assertEquals(Arrays.asList("http://one.example/", "http://two.example/"), asked);
        assertTrue(Bookmarks.cursor.isClosed());
    }

    /** The browser's bookmarks, which the host provides. */
    public static class Bookmarks extends ContentProvider {
        /**
         * Static so the test can inspect the last query's selection and cursor after the resolver
         * call; each query overwrites both.
         */
        static String where;
        static MatrixCursor cursor;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            where = selection;
            // The cursor takes the caller's projection as its columns while each row holds a
            // single value, so the projection must have exactly one column or addRow fails.
            cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] { "http://one.example/" });
            cursor.addRow(new Object[] { "http://two.example/" });
            return cursor;
        }

        /**
         * Only query is exercised, so the remaining operations just return null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The host's WebView, whose icon database notes the pages it is asked icons for. */
    private static void installWebView(List<String> asked) {
        // Only requestIconForPageUrl records anything; every other override does nothing.
        WebIconDatabase icons = new WebIconDatabase() {
            @Override public void requestIconForPageUrl(String url, IconListener listener) { asked.add(url); }
            @Override public void open(String path) { }
            @Override public void close() { }
            @Override public void removeAllIcons() { }
            @Override public void bulkRequestIconForPageUrl(android.content.ContentResolver cr, String where, IconListener listener) { }
            @Override public void retainIconForPageUrl(String url) { }
            @Override public void releaseIconForPageUrl(String url) { }
        };
        // A dynamic proxy implements WebViewFactoryProvider. It answers getWebIconDatabase with
        // the recording database and returns null for every other method.
        Object provider = Proxy.newProxyInstance(HelpersTest.class.getClassLoader(),
                new Class<?>[] { WebViewFactoryProvider.class },
                (proxy, method, args) -> method.getName().equals("getWebIconDatabase") ? icons : null);
        // Setting WebViewFactory's static provider field hands this proxy to WebView lookups made
        // during the call; the test's finally block puts null back.
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", provider);
    }
}
