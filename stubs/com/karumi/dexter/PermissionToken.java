// Stands in for Dexter's PermissionToken. Working: Dexter itself is the token; continuing requests the permissions.
package com.karumi.dexter;

public interface PermissionToken {
    void continuePermissionRequest();
}
