/*
 * Click handler that sends the user to this app's Google Play listing, using the package name of
 * the activity held by the version check task.
 */
package com.ru.admaster;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class UpdateClickListener implements View.OnClickListener {
    public final App_Update.VersionCheckTask task;

    public UpdateClickListener(App_Update.VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Opens the app's store page, in the web store when no market app is installed.
        String packageName = task.activity.getPackageName();
        try {
            // The market scheme needs an installed store app; without one, startActivity throws
            // and the web address is tried.
            task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If no app handles the web link either, the second exception is swallowed and the
            // click does nothing.
            try {
                task.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException e2) {
            }
        }
    }
}
