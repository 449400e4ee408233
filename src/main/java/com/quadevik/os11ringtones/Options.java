/*
 * Activity that lets the user take one bundled sound and copy it into an "iRingtones" folder on
 * external storage, where it can also be registered in the media store and made the default
 * ringtone, notification or alarm sound. The sound is picked by an index passed in the launching
 * intent. onCreate must run first, because it sets the preferences, the interstitial ad and the
 * ringIndex and ringNumber fields that every click handler reads. For each storage action, onClick
 * builds fileName, copyRawResource writes the file, and registerRingtone reads that same fileName
 * field to register it. The activity also offers rating, sharing and a dialog of store links, and
 * it shows banner and interstitial ads unless the "isPurchase" preference is true.
 */
package com.quadevik.os11ringtones;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Options extends AppCompatActivity implements View.OnClickListener{

    /**
     * Built once, when the activity object is created, from the external storage root. Every copy
     * and every media store entry uses this folder.
     */
    String ringtoneDirectory = Environment.getExternalStorageDirectory()+"/iRingtones";
    /**
     * fileName stays null until a storage action in onClick sets it, and registerRingtone relies
     * on it having been set first.
     */
    String fileName, fileNamePrefix= "iRingtone";
    /**
     * ringIndex is the zero-based position in ringtoneResIds and comes from the "number" intent
     * extra. ringNumber is ringIndex + 1 and is used only in the file name and the title.
     */
    int ringIndex, ringNumber;

    /**
     * Default shared preferences, assigned in onCreate. They are read for the "isPurchase" flag,
     * which hides the banner and suppresses interstitials.
     */
    SharedPreferences prefs;
    AdView adView;
    /**
     * Loaded once in onCreate. showInterstitialAd shows it only when loading has already finished.
     */
    private InterstitialAd interstitialAd;

    /**
     * Rows of the options screen, bound in bindViews. All of them route their clicks to this
     * activity's onClick.
     */
    LinearLayout defaultRingtoneLayout,notificationRingtoneLayout,alarmRingtoneLayout, saveRingtoneLayout,
    rateAppLayout, moreRingtonesLayout, shareLayout;

    /**
     * The 35 entries are indexed by ringIndex, so valid indexes are 0 to 34. The order is not
     * numeric. Index 1 is ringa, and ring2 sits at index 5. An extra of 35 or more throws
     * ArrayIndexOutOfBoundsException in onClick, and the IOException handlers there do not catch
     * it.
     */
    int[] ringtoneResIds = {R.raw.ring1, R.raw.ringa, R.raw.ringb, R.raw.ringc, R.raw.ringd,
            R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5, R.raw.ring6,R.raw.ring7,
            R.raw.ring8,R.raw.ring9, R.raw.ring10,R.raw.ring11, R.raw.ring12,  R.raw.ring13,
            R.raw.ring14,  R.raw.ring15, R.raw.ring16, R.raw.ring17, R.raw.ring18,  R.raw.ring19,
            R.raw.ring20,R.raw.ring21, R.raw.ring22, R.raw.ring23, R.raw.ring24,  R.raw.ring25,
             R.raw.ring26,R.raw.ring27, R.raw.ring28, R.raw.ring29, R.raw.ring30,  R.raw.ring31,
    };



    /**
     * Streams a raw resource into the file at strOutFileName. FileOutputStream truncates any
     * existing file, so a repeated tap overwrites the earlier copy instead of appending to it.
     */
    private void copyRawResource(int resourceId, String strOutFileName) throws IOException {
        final FileOutputStream out = new FileOutputStream(strOutFileName);
        final InputStream in = getResources().openRawResource(resourceId);
        int read;
        // Copies in 1 KB chunks, so a whole sound never has to sit in memory at once.
        final byte[] buffer = new byte[1024];
        try {
            // read returns -1 at end of stream, which ends the loop. Each chunk is written with
            // its actual length, so a short final chunk adds no stray bytes.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            // The finally block runs whether the copy succeeds or fails midway, so both streams
            // are closed before any IOException reaches the caller.
            in.close();
            out.close();
        }
    }

    /**
     * Must run after setContentView, because these ids are looked up in activity_options.
     * setClickListeners depends on these fields being set first.
     */
    private void bindViews(){
        notificationRingtoneLayout = findViewById(R.id.llNotificationRingtone);
        alarmRingtoneLayout = findViewById(R.id.llAlarmRingtone);
        saveRingtoneLayout = findViewById(R.id.llSaveRingtone);
        defaultRingtoneLayout = findViewById(R.id.llDefaultRingtone);
        rateAppLayout = findViewById(R.id.llRateApp);
        moreRingtonesLayout = findViewById(R.id.llMoreRingtones);
        shareLayout = findViewById(R.id.llShare);
    }

    /**
     * Every row shares this activity as its listener, and onClick tells them apart by view id.
     */
    private void setClickListeners(){
        defaultRingtoneLayout.setOnClickListener(this);
        saveRingtoneLayout.setOnClickListener(this);
        notificationRingtoneLayout.setOnClickListener(this);
        alarmRingtoneLayout.setOnClickListener(this);
        rateAppLayout.setOnClickListener(this);
        moreRingtonesLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }
    
    /**
     * Builds a new dialog on each call from the more_apps layout. Each of its four rows opens a
     * store page with an ACTION_VIEW intent.
     */
    private void showMoreAppsDialog(){
        final Dialog dialog = new Dialog(this);
        // Must be called before setContentView. The window feature cannot be requested once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more_apps);
        dialog.setTitle("Alert");

//      Loading views
        LinearLayout despacitoRing = dialog.findViewById(R.id.despacito_ring);
        LinearLayout s9Ring = dialog.findViewById(R.id.s9_ring);
        LinearLayout funnyRing = dialog.findViewById(R.id.funny_ring);
        LinearLayout bestRing = dialog.findViewById(R.id.best_ring);
        
        despacitoRing.setEnabled(true);
        s9Ring.setEnabled(true);
        funnyRing.setEnabled(true);
        bestRing.setEnabled(true);

//          setting on click listener to views
        despacitoRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.ringtones.despacito"));
                startActivity(intent);
            }
        });

        s9Ring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.ringtones.s9"));
                startActivity(intent);

            }
        });

        funnyRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.ringtones.funny"));
                startActivity(intent);

            }
        });

        bestRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.ringtones.best"));
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Relies on fileName having been set by the click handler for the current sound. It registers
     * the copied file with the media store and makes the new entry the default sound of
     * ringtoneType (a RingtoneManager TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM).
     */
    private void registerRingtone(int ringtoneType) {
        File file = new File(ringtoneDirectory, fileName);
        ContentValues values = new ContentValues();
        // The DATA column holds the absolute path of the copied file. The delete below uses this
        // same path to find an earlier row.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // The size, mime type, artist and duration values are fixed constants, not read from the
        // copied file. Only the title changes, following ringNumber, for example "Ring3".
        values.put(MediaStore.MediaColumns.TITLE, "Ring"+ringNumber);
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.ARTIST, "Madonna");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        // Exactly one of the three flags is true for any one of the three types, which lists the
        // entry only under that category.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, ringtoneType == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, ringtoneType == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, ringtoneType == RingtoneManager.TYPE_ALARM);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Picks the media store's audio table that fits the file's path. That URI is used for both
        // the delete and the insert.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Removes any row already pointing at this path before inserting a new one. Without this
        // step, tapping the same action twice would leave two entries for the same file.
        Options.this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        // insert returns the URI of the new row. That URI, not the file path, is what becomes the
        // system default.
        Uri newUri = Options.this.getApplicationContext().getContentResolver().insert(uri, values);
        // This call writes a system setting. onClick only reaches it on Android M and later after
        // Settings.System.canWrite has returned true.
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), ringtoneType, newUri);

    }

    /**
     * Does nothing when "isPurchase" is true, or while the ad is still loading. Nothing retries
     * later, so that tap shows no ad.
     */
    private void showInterstitialAd(){
        if(!prefs.getBoolean("isPurchase", false)){
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }


    /**
     * Below Android M this does nothing, because storage permission is then granted at install
     * time. On M and later it asks only when the permission is not already held.
     */
    private void requestStoragePermission(){
        // Request code 0 matches the case 0 branch in onRequestPermissionsResult, so the two
        // values must change together.
        int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
        int permissionCheck;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            permissionCheck = ContextCompat.checkSelfPermission(Options.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permissionCheck == PackageManager.PERMISSION_GRANTED){
                //We have the permission
            }else{
                if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                }
                // The request is asynchronous. onCreate carries on at once, and the answer arrives
                // later in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);}
            }
        
    }

    
    /**
     * Only hides the banner. onCreate has already called loadAd on it before this check runs.
     */
    public void hideAdsIfPurchased(){
        if(prefs.getBoolean("isPurchase", false)){
            adView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Only passes through to the default behaviour, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the id of the clicked row. The save, ringtone, notification and alarm actions
     * share one shape: on M and later, check the write-settings grant and copy, or else open the
     * grant screen. Below M, they copy straight away.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // Copies the current sound and registers it as the default notification sound.
            case R.id.llNotificationRingtone:
                // On M and later the copy and registration run only when the app may write system
                // settings. Otherwise this tap only opens the grant screen, and the user must tap
                // again afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getApplicationContext())) {
                        try {
                            final File tmpDir = new File(ringtoneDirectory);
                            // mkdir() is true only when it created the folder, and isDirectory()
                            // covers a folder left by an earlier run. If both are false, or the
                            // copy fails, nothing is set and the user is told so.
                            if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                                fileName = fileNamePrefix +  ringNumber+ ".mp3";
                                copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator +fileName);
                                registerRingtone(RingtoneManager.TYPE_NOTIFICATION);
                                showInterstitialAd();
                                Toast.makeText(getApplicationContext(), "Notification Set Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                throw new IOException("Cannot create " + ringtoneDirectory);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Opens the system screen where the user allows this package, named by its
                        // "package:" URI, to change system settings.
                        Intent writePermisstionInten = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        writePermisstionInten.setData(Uri.parse("package:" + getPackageName()));
                        writePermisstionInten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 200 goes to onActivityResult. Nothing on this path retries
                        // the action after the user returns.
                        startActivityForResult(writePermisstionInten, 200);
                    }
                } else
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    } else {
                        // Runs only below Android M, where no write-settings grant is checked
                        // before the copy and registration.
                        try {
                            final File tmpDir = new File(ringtoneDirectory);
                            if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                                fileName = fileNamePrefix +  ringNumber+ ".mp3";
                                copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator +fileName);
                                registerRingtone(RingtoneManager.TYPE_NOTIFICATION);
                                showInterstitialAd();
                                Toast.makeText(getApplicationContext(), "Notification Set Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                throw new IOException("Cannot create " + ringtoneDirectory);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                        }
                    }
                break;

            // The same flow as the notification action, but it registers the sound as the default
            // alarm sound.
            case R.id.llAlarmRingtone:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getApplicationContext())) {
                        try {
                            final File tmpDir = new File(ringtoneDirectory);
                            if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                                fileName = fileNamePrefix + ringNumber + ".mp3";
                                copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator + fileName);
                                // On success the toast appears before the interstitial, the
                                // reverse of the ringtone and notification actions.
                                registerRingtone(RingtoneManager.TYPE_ALARM);
                                Toast.makeText(getApplicationContext(), "Sound set as alarm sound", Toast.LENGTH_SHORT).show();
                                showInterstitialAd();
                            } else {
                                throw new IOException("Cannot create " + ringtoneDirectory);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent writePermisstionInten = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        writePermisstionInten.setData(Uri.parse("package:" + getPackageName()));
                        writePermisstionInten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(writePermisstionInten, 200);

                    }
                } else
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    } else {
                        try {
                            final File tmpDir = new File(ringtoneDirectory);
                            if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                                fileName = fileNamePrefix + ringNumber + ".mp3";
                                copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator + fileName);
                                registerRingtone(RingtoneManager.TYPE_ALARM);
                                Toast.makeText(getApplicationContext(), "Sound set as alarm sound", Toast.LENGTH_SHORT).show();
                                showInterstitialAd();
                            } else {
                                throw new IOException("Cannot create " + ringtoneDirectory);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                        }
                    }
                
                break;

            // Copies the sound into ringtoneDirectory without calling registerRingtone, so no
            // system default changes. Saving is still gated by the same write-settings check on M
            // and later.
            case R.id.llSaveRingtone:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getApplicationContext())) {
                        try {
                            final File tmpDir = new File(ringtoneDirectory);
                            if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                                fileName = fileNamePrefix +  ringNumber+ ".mp3";
                                // Success is reported with the folder path, because the file name
                                // itself is never shown to the user.
                                copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator +fileName);
                                Toast.makeText(getApplicationContext(), "Saved to "+ringtoneDirectory, Toast.LENGTH_SHORT).show();
                                showInterstitialAd();
                            } else {
                                throw new IOException("Cannot create " + ringtoneDirectory);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent writePermisstionInten = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        writePermisstionInten.setData(Uri.parse("package:" + getPackageName()));
                        writePermisstionInten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(writePermisstionInten, 200);
                    }
                } else
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    } else {
                        try {
                            final File tmpDir = new File(ringtoneDirectory);
                            if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                                fileName = fileNamePrefix +  ringNumber+ ".mp3";
                                copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator +fileName);
                                Toast.makeText(getApplicationContext(), "Saved to "+ringtoneDirectory, Toast.LENGTH_SHORT).show();
                                showInterstitialAd();
                            } else {
                                throw new IOException("Cannot create " + ringtoneDirectory);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                        }
                    }
                break;

            // The same flow as the notification action, but it registers the sound as the default
            // phone ringtone.
            case R.id.llDefaultRingtone:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getApplicationContext())) {
                        try {
                            final File tmpDir = new File(ringtoneDirectory);
                            if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                                fileName = fileNamePrefix +  ringNumber+ ".mp3";
                                copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator +fileName);
                                registerRingtone(RingtoneManager.TYPE_RINGTONE);
                                showInterstitialAd();
                                Toast.makeText(getApplicationContext(), "Ringtone Set Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                throw new IOException("Cannot create " + ringtoneDirectory);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Intent writePermisstionInten = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        writePermisstionInten.setData(Uri.parse("package:" + getPackageName()));
                        writePermisstionInten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(writePermisstionInten, 200);

                    }
                } else
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                } else {
                    try {
                        final File tmpDir = new File(ringtoneDirectory);
                        if (tmpDir.mkdir() || tmpDir.isDirectory()) {
                            fileName = fileNamePrefix +  ringNumber+ ".mp3";
                            copyRawResource(ringtoneResIds[ringIndex], ringtoneDirectory + File.separator +fileName);
                            registerRingtone(RingtoneManager.TYPE_RINGTONE);
                            showInterstitialAd();
                            Toast.makeText(getApplicationContext(), "Ringtone Set Successfully", Toast.LENGTH_SHORT).show();
                        } else {
                            throw new IOException("Cannot create " + ringtoneDirectory);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Could not copy the sound", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Tries the market: scheme first. If no installed app handles it, startActivity throws
            // ActivityNotFoundException, and the catch opens the same page over http instead.
            case R.id.llRateApp:
                final Uri marketUri = Uri.parse("market://details?id=" + Options.this.getApplicationContext().getPackageName());
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                // These flags open the store page as a separate task and document, and keep it out
                // of the history once the user leaves it.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Options.this.getApplicationContext().getPackageName())));
                }
                break;

            case R.id.llMoreRingtones:
                showMoreAppsDialog();
                break;

            // Sends plain text, the app name followed by a store link built from this package
            // name, through the system chooser.
            case R.id.llShare:
                final Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                // The link is built from the running package name, so it follows any change of
                // applicationId without being edited here.
                share.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.app_name) + "\n\nhttp://play.google.com/store/apps/details?id="
                        + Options.this.getApplicationContext().getPackageName());
                startActivity(Intent.createChooser(share, "Share to Friends!"));
                break;
        }
    }

    /**
     * The order of steps matters. Views are bound before listeners are attached, prefs are set
     * before hideAdsIfPurchased reads them, and ringIndex is read from the intent before any click
     * can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        // The permission prompt appears over this screen while the rest of onCreate carries on,
        // because the request does not block.
        requestStoragePermission();
        bindViews();
        setClickListeners();
        // Must be assigned before hideAdsIfPurchased and any click that may call
        // showInterstitialAd, since both read prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        //Initialize admob ads
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Runs after loadAd, so a purchased user's request is still sent, but the banner is never
        // visible to them.
        hideAdsIfPurchased();
        // The ad starts loading here and is not reloaded after it is shown, so at most one
        // interstitial loads during the activity's life.
        interstitialAd = new InterstitialAd( this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Defaults to 0, the first sound, when the launching intent has no "number" extra.
        ringIndex = getIntent().getIntExtra("number", 0);
        // One-based so that names start at iRingtone1.mp3 and Ring1 for index 0.
        ringNumber = ringIndex +1;

    }


    /**
     * Handles the answer to requestStoragePermission. Only request code 0 is handled here, and
     * other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A toast appears only on a grant. A denial or a cancelled request, which
                    // gives empty arrays, ends quietly with no message.
                    Toast.makeText(this, "Permission Allowed", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Passing unknown codes to the superclass lets fragments and the support library
            // receive their own permission results.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
