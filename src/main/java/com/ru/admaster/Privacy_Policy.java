/*
 * Opens a fixed web page with an ACTION_VIEW intent, and shows a short toast when no installed app
 * can handle the link.
 */
package com.ru.admaster;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class Privacy_Policy {
    public static final String PRIVACY_POLICY_URL = "https://example.com/YOUR_PRIVACY_POLICY";

    // Opens the privacy policy page in the browser.
    public static void openPrivacyPolicy(Activity activity) {
        // startActivity throws ActivityNotFoundException when nothing handles the intent, and the
        // catch turns that into the toast.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "Unable to find a browser", Toast.LENGTH_SHORT).show();
        }
    }
}
