// Stands in for androidx ActivityCompat (shrunk a.i.d.a_2): working replacement.
package a.i.d;

import android.app.Activity;

public class a_2 {
    /** shouldShowRequestPermissionRationale */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** ActivityCompat.OnRequestPermissionsResultCallback */
    public interface b_2 {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
