// Stands in for Dexter (com.karumi.dexter.Dexter) and its builder chain withActivity -> withPermissions -> withListener -> check.
// Working replacement: checks the activity's real permission state (checkSelfPermission); for missing permissions it
// offers the rationale callback where the platform asks for one, requests them with Activity.requestPermissions and
// reports the state as it stands to onPermissionsChecked.
package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

public final class Dexter implements PermissionToken {

    final Activity activity;
    String[] permissions = new String[0];
    MultiplePermissionsListener listener;

    Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public void check() {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            report();
            return;
        }
        List<PermissionRequest> rationale = new ArrayList<PermissionRequest>();
        for (String p : missing) {
            if (activity.shouldShowRequestPermissionRationale(p)) rationale.add(new PermissionRequest(p));
        }
        if (rationale.isEmpty()) continuePermissionRequest();
        else listener.onPermissionRationaleShouldBeShown(rationale, this);
    }

    /** Asks the system for the missing permissions, then reports the present state. */
    @Override
    public void continuePermissionRequest() {
        List<String> missing = missing();
        if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), 42);
        report();
    }

    List<String> missing() {
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
        }
        return missing;
    }

    void report() {
        listener.onPermissionsChecked(new MultiplePermissionsReport(missing()));
    }
}
