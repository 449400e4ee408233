/*
 * Robolectric tests that drive the Options activity the way a user would and check what comes out
 * through Robolectric shadows. Each test builds the activity with start, taps rows by id, and then
 * reads back the results: started intents, toasts, dialogs, statements recorded by the content
 * resolver, files in external storage and the default sound settings. The helpers share only the
 * application context and the expected folder. Assertions that begin from no toast, no file or no
 * default setting rely on every test starting with fresh Robolectric state.
 */
package com.quadevik.os11ringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * The seven rows the first test requires to be visible just after start.
     */
    private static final int[] ROWS = {R.id.llDefaultRingtone, R.id.llNotificationRingtone,
            R.id.llAlarmRingtone, R.id.llSaveRingtone, R.id.llRateApp, R.id.llMoreRingtones, R.id.llShare};
    /**
     * The three default sound types, so a test can check that a row changed only its own default
     * and left the other two null.
     */
    private static final int[] TYPES = {RingtoneManager.TYPE_RINGTONE,
            RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};

    /**
     * The same application the activity runs in, so its content resolver and system settings are
     * the ones Options writes to.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The external-storage folder the copied sounds are expected in; tests read files from it and,
     * in one case, block it with a plain file.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "iRingtones");

    /** Builds Options as the launcher does, with the "number" extra only when it is given. */
    private Options start(Integer number) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(context, Options.class);
        if (number != null) {
            intent.putExtra("number", number.intValue());
        }
        // setup() runs create, start, postCreate, resume and visible, so the rows and the
        // permission request exist before any tap.
        return Robolectric.buildActivity(Options.class, intent).setup().get();
    }

    private static void tap(Options options, int rowId) {
        // performClick runs the row's listener at once, so checks can follow directly; an id
        // absent from the layout gives null here and fails the test with a NullPointerException.
        options.findViewById(rowId).performClick();
    }

    private byte[] raw(int resId) throws Exception {
        // Reads the whole raw resource so it can be compared byte for byte with a copied file;
        // try-with-resources closes the stream.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }

    private ShadowContentResolver resolver() {
        // The shadow records delete and insert calls instead of reaching a real media provider, so
        // tests can read them back in order.
        return shadowOf(context.getContentResolver());
    }

    @Test
    public void startShowsRowsBannerAndAsksForStorage() {
        Options options = start(null);
        for (int row : ROWS) {
            assertEquals(View.VISIBLE, options.findViewById(row).getVisibility());
        }
        assertEquals(View.VISIBLE, options.findViewById(R.id.adView).getVisibility());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(options).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, shadowOf(options).getLastRequestedPermission().requestCode);
        options.onBackPressed();
        assertTrue(options.isFinishing());
    }

    /** Taps a set row and checks the file, the media row, the defaults and the toast. */
    private void assertSetsDefault(int rowId, int type, String flag, String toast) throws Exception {
        // With extra 4 the expected file is iRingtone5.mp3 holding ringd, whereas the save test
        // without an extra expects iRingtone1.mp3 holding ring1.
        Options options = start(4);
        tap(options, rowId);

        File file = new File(folder, "iRingtone5.mp3");
        // Guard: the two sounds must differ, or the next assert could not show which one was
        // copied.
        assertFalse(Arrays.equals(raw(R.raw.ring1), raw(R.raw.ringd)));
        assertArrayEquals(raw(R.raw.ringd), Files.readAllBytes(file.toPath()));
        // Exactly one delete by DATA path must come before the insert, clearing any media row
        // already kept for that file, and the insert must then go to the same table URI.
        List<ShadowContentResolver.DeleteStatement> deletes = resolver().getDeleteStatements();
        assertEquals(1, deletes.size());
        assertEquals(MediaStore.MediaColumns.DATA + "=?", deletes.get(0).getWhere());
        assertArrayEquals(new String[]{file.getAbsolutePath()}, deletes.get(0).getSelectionArgs());
        List<ShadowContentResolver.InsertStatement> inserts = resolver().getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(deletes.get(0).getUri(), inserts.get(0).getUri());
        ContentValues values = inserts.get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), values.getAsString(MediaStore.MediaColumns.DATA));
        // Exactly the flag column must be true. getAsBoolean gives null for a missing column, so
        // all three columns must be present for the asserts to pass.
        for (String column : new String[]{MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.IS_NOTIFICATION, MediaStore.Audio.Media.IS_ALARM}) {
            assertEquals(column, column.equals(flag), values.getAsBoolean(column));
        }

        // The new default must start with the insert's table URI, meaning it points into the row
        // just added. Only the prefix is compared.
        Uri inserted = RingtoneManager.getActualDefaultRingtoneUri(context, type);
        assertNotNull(inserted);
        assertTrue(inserted.toString().startsWith(inserts.get(0).getUri().toString()));
        // The other two defaults must stay null, so a row never sets more than its own type.
        for (int other : TYPES) {
            if (other != type) {
                assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, other));
            }
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ringtoneRowSetsTheRingtone() throws Exception {
        assertSetsDefault(R.id.llDefaultRingtone, RingtoneManager.TYPE_RINGTONE,
                MediaStore.Audio.Media.IS_RINGTONE, "Ringtone Set Successfully");
    }

    @Test
    public void notificationRowSetsTheNotificationSound() throws Exception {
        assertSetsDefault(R.id.llNotificationRingtone, RingtoneManager.TYPE_NOTIFICATION,
                MediaStore.Audio.Media.IS_NOTIFICATION, "Notification Set Successfully");
    }

    @Test
    public void alarmRowSetsTheAlarmSound() throws Exception {
        assertSetsDefault(R.id.llAlarmRingtone, RingtoneManager.TYPE_ALARM,
                MediaStore.Audio.Media.IS_ALARM, "Sound set as alarm sound");
    }

    @Test
    public void setRowsSetNothingWhenTheSoundCannotBeCopied() throws Exception {
        Options options = start(4);
        // A plain file where the folder goes, so the folder can't be made.
        assertTrue(folder.createNewFile());
        tap(options, R.id.llDefaultRingtone);
        assertEquals("Could not copy the sound", ShadowToast.getTextOfLatestToast());
        // The folder is there, but a folder where the sound goes makes the copy fail.
        assertTrue(folder.delete() && new File(folder, "iRingtone5.mp3").mkdirs());
        tap(options, R.id.llNotificationRingtone);
        // A count of two shows each tap gave exactly one toast, with no success toast in between.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Could not copy the sound", ShadowToast.getTextOfLatestToast());
        assertTrue(resolver().getInsertStatements().isEmpty());
        for (int type : TYPES) {
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, type));
        }
    }

    @Test
    public void saveWithoutNumberCopiesTheFirstSoundAndRegistersNothing() throws Exception {
        Options options = start(null);
        tap(options, R.id.llSaveRingtone);
        assertArrayEquals(raw(R.raw.ring1),
                Files.readAllBytes(new File(folder, "iRingtone1.mp3").toPath()));
        assertTrue(resolver().getInsertStatements().isEmpty());
        assertTrue(resolver().getDeleteStatements().isEmpty());
        for (int type : TYPES) {
            assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, type));
        }
        assertEquals("Saved to " + folder, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWriteSettingsEachSetOrSaveRowOpensTheGrantScreen() {
        // Denies the write-settings app operation for this app before start. Each of the four set
        // or save rows must then open ACTION_MANAGE_WRITE_SETTINGS for this package with request
        // code 200, and no file, media row or toast may follow.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        Options options = start(4);
        for (int row : new int[]{R.id.llDefaultRingtone, R.id.llNotificationRingtone,
                R.id.llAlarmRingtone, R.id.llSaveRingtone}) {
            tap(options, row);
            // Each call takes the next recorded start, so every loop pass checks the intent its
            // own tap produced.
            ShadowActivity.IntentForResult started = shadowOf(options).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.intent.getAction());
            assertEquals("package:" + context.getPackageName(), started.intent.getDataString());
            assertEquals(200, started.requestCode);
        }
        assertFalse(new File(folder, "iRingtone5.mp3").exists());
        assertTrue(resolver().getInsertStatements().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPage() {
        Options options = start(null);
        String details = "details?id=" + context.getPackageName();
        tap(options, R.id.llRateApp);
        // By default Robolectric resolves no activities and refuses none, so the first tap simply
        // records the market link.
        assertEquals("market://" + details, shadowOf(options).getNextStartedActivity().getDataString());

        Application application = (Application) context;
        // From here startActivity throws ActivityNotFoundException when nothing resolves the
        // intent. Only an http browser is registered, so the market link fails and the test
        // expects the web page as the next start.
        shadowOf(application).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        ComponentName browser = new ComponentName("browser", "browser.Web");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, web);
        tap(options, R.id.llRateApp);
        assertEquals("http://play.google.com/store/apps/" + details,
                shadowOf(options).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreRingtonesDialogRowsOpenTheirStoreLinks() {
        Options options = start(null);
        tap(options, R.id.llMoreRingtones);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The app names and the dialog row ids are matched by index, so each row must open the
        // store page for the app at the same index.
        String[] apps = {"despacito", "s9", "funny", "best"};
        int[] rows = {R.id.despacito_ring, R.id.s9_ring, R.id.funny_ring, R.id.best_ring};
        for (int i = 0; i < rows.length; i++) {
            dialog.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(options).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.example.ringtones."
                    + apps[i], intent.getDataString());
        }
    }

    @Test
    public void shareOffersTheAppNameAndLink() {
        Options options = start(null);
        tap(options, R.id.llShare);
        // The chooser must carry the title and wrap a plain-text ACTION_SEND whose text is the app
        // name, a blank line, then the store link.
        Intent chooser = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to Friends!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(context.getString(R.string.app_name)
                        + "\n\nhttp://play.google.com/store/apps/details?id=" + context.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storagePermissionGrantToastsAndDenialStaysSilent() {
        Options options = start(null);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial, and empty arrays like those of an interrupted request, must show no toast;
        // only a granted result shows one.
        options.onRequestPermissionsResult(0, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowToast.getTextOfLatestToast());
        options.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        options.onRequestPermissionsResult(0, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnceToUnpaidUsers() {
        Options options = start(null);
        tap(options, R.id.llSaveRingtone);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tap(options, R.id.llDefaultRingtone);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void purchaseHidesTheBannerAndTheInterstitial() {
        // commit writes the purchase flag synchronously before start, so Options reads it on
        // creation; the banner must then be GONE and a save tap must show no dialog.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("isPurchase", true).commit();
        Options options = start(null);
        assertEquals(View.GONE, options.findViewById(R.id.adView).getVisibility());
        tap(options, R.id.llSaveRingtone);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
