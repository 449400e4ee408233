/*
 * Drives Options by hand from system properties and asserts nothing. After setup it prints the
 * text visible in the window. For each tapped id it prints any new toast, any newly shown dialog
 * and the intents that were started. At the end it lists the copied files and the three default
 * sound URIs.
 */
package com.quadevik.os11ringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The app's start here, with Robolectric as its host: builds Options from the launcher's Intent
 * (with the "number" extra only when -Dnumber is given), taps each row id named in -Dtap in order
 * (rows of a dialog that shows too) and prints what a user would see. Run it with
 * mvn -q test -Dtest=RunOptions -Dnumber=4 -Dtap=llSaveRingtone,llMoreRingtones
 */
@RunWith(RobolectricTestRunner.class)
public class RunOptions {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(context, Options.class);
        if (System.getProperty("number") != null) {
            // Integer.getInteger gives null for a value that is not a decimal integer, so such a
            // -Dnumber stops the run here with a NullPointerException.
            launch.putExtra("number", Integer.getInteger("number").intValue());
        }
        Options options = Robolectric.buildActivity(Options.class, launch).setup().get();
        System.out.println("Options started: " + texts(options.getWindow().getDecorView()));
        // Drains the starts made during setup, so later output shows only what each tap caused.
        printStarted(options);

        Toast toast = null;
        Dialog dialog = null;
        // Splitting the empty default gives a single empty name, and ",," gives gaps; both are
        // skipped by the next check.
        for (String row : System.getProperty("tap", "").split(",")) {
            if (row.isEmpty()) {
                continue;
            }
            // getIdentifier gives 0 for an unknown name, and 0 matches no view, so the name is
            // reported as missing.
            int id = context.getResources().getIdentifier(row, "id", context.getPackageName());
            View view = options.findViewById(id);
            // The activity is searched first, then the latest dialog if it is still showing. A
            // dialog row tapped after its dialog closes is reported as missing.
            if (view == null && dialog != null && dialog.isShowing()) {
                view = dialog.findViewById(id);
            }
            if (view == null) {
                System.out.println("no row " + row + " on screen");
                continue;
            }
            view.performClick();
            System.out.println("tapped " + row);
            // Toasts and dialogs are compared by identity with the last ones seen, so only new
            // ones are printed and a tap that shows none prints nothing.
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
            }
            printStarted(options);
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "iRingtones");
        String[] files = folder.list();
        // list() gives null when the folder is missing or is not a directory, which prints as
        // none.
        System.out.println("files in " + folder + ": "
                + (files == null ? "none" : String.join(", ", files)));
        System.out.println("default ringtone: "
                + RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        System.out.println("default notification sound: "
                + RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
        System.out.println("default alarm sound: "
                + RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM));
    }

    private static void printStarted(Options options) {
        // Takes every pending started intent so each is printed once. The data and the chooser
        // title are printed only when present.
        Intent started;
        while ((started = shadowOf(options).getNextStartedActivity()) != null) {
            String title = started.getStringExtra(Intent.EXTRA_TITLE);
            System.out.println("  started: " + started.getAction()
                    + (started.getData() == null ? "" : " " + started.getData())
                    + (title == null ? "" : " \"" + title + "\""));
        }
    }

    /**
     * Joins the text of every visible TextView depth-first, each in brackets; a view that is not
     * visible hides its whole subtree. The stub AdView is a TextView, so a loaded banner prints as
     * [Ad].
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder words = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                words.append(texts(group.getChildAt(i)));
            }
        }
        return words.toString();
    }
}
