// Stands in for androidx.core.app.ActivityCompat: working replacement.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    /**
     * Calls the activity directly, unlike AndroidX, which gives false below API 23.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
