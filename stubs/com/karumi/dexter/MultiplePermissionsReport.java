// Stands in for Dexter's MultiplePermissionsReport. Working: holds the permissions Dexter found denied.
package com.karumi.dexter;

import java.util.List;

public final class MultiplePermissionsReport {
    final List<String> denied;

    MultiplePermissionsReport(List<String> denied) {
        this.denied = denied;
    }

    public boolean areAllPermissionsGranted() {
        return denied.isEmpty();
    }
}
