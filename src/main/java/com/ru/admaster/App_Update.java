/*
 * Checks whether the installed app's version name matches the version shown on its Play Store
 * page, and shows an update dialog when they differ. checkForUpdate reads versionName from the
 * PackageManager and starts VersionCheckTask. doInBackground fetches and scrapes the store page
 * off the main thread, and onPostExecute compares the result on the main thread. The static fields
 * latestVersion and currentVersion carry the two versions from the constructor and the background
 * step to onPostExecute.
 */
package com.ru.admaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

public class App_Update extends Activity {
    /**
     * Written by doInBackground and read by onPostExecute. While it is null no dialog is shown,
     * and being static it keeps the last scraped value across checks.
     */
    public static String latestVersion;
    /**
     * Filled by the VersionCheckTask constructor, not by the local variable of the same name in
     * checkForUpdate.
     */
    public static String currentVersion;
    public static void checkForUpdate(Activity activity,int logoId) {
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = null;
        try {
            info = manager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String currentVersion = info.versionName;
            // execute() passes no arguments, and doInBackground does not read its varargs.
            new VersionCheckTask(currentVersion, activity,logoId).execute();

    }
    public static class VersionCheckTask extends AsyncTask<String,String,JSONObject> {
        public Activity activity;
        public int iconRes;
        public  VersionCheckTask(String version ,Activity activity,int logoId)
        {
            currentVersion=version;
            this.activity=activity;
            this.iconRes=logoId;
        }
        @Override
        public JSONObject doInBackground(String... strings) {
            try {
                // hl=en requests the English page, so the label text matches the "Current Version"
                // search below.
                Connection conn = Jsoup.connect("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&hl=en");
                // Thirty seconds; a timeout raises an IOException, which the catch below swallows,
                // leaving latestVersion unchanged.
                conn.timeout(30000);
                conn.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                conn.referrer("http://www.google.com");
                Document document = conn.get();
                if (document != null) {
                    // The store version is the text of the elements next to the "Current Version" label
                    for (Element element : document.getElementsContainingOwnText("Current Version")) {
                        element.siblingElements();
                        // Each sibling's text overwrites latestVersion, so the last sibling of the
                        // last matching element wins. With siblings "Current Version" and "2.1",
                        // the value is "2.1".
                        Iterator<Element> siblings = element.siblingElements().iterator();
                        while (siblings.hasNext()) {
                            latestVersion = siblings.next().text();
                        }
                    }
                }

            } catch (IOException e) {

            }
            // The empty object only reaches onPostExecute, which reads the static fields instead.
            return new JSONObject();
        }
        @Override
        public void onPostExecute(JSONObject jsonObject) {
            if (latestVersion != null) {
                // This is a case-insensitive equality test, not an ordering: "1.2" against "1.10"
                // counts as different, so the dialog shows for any mismatch, newer or older.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {
                    // Any exception while building or showing the dialog is swallowed, and no
                    // dialog appears.
                    try {
                        final Dialog dialog = new Dialog(activity,  R.style.UserDialog);
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(true);
                        dialog.setContentView(R.layout.update_layout);
                        ImageView cancel = dialog.findViewById(R.id.cancel);
                        ImageView logo = dialog.findViewById(R.id.logo);
                        RelativeLayout update = dialog.findViewById(R.id.update);
                        logo.setImageResource(iconRes);
                        cancel.setOnClickListener(new UpdateCancelListener(this,dialog));
                        update.setOnClickListener(new UpdateClickListener(this));
                        dialog.show();
                    } catch (Exception e2) {

                    }
                }
            }
            super.onPostExecute(jsonObject);
        }


    }



}
