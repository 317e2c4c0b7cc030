// Stands in for Dexter's PermissionRequest: one permission that needs a rationale. Plain stand-in.
package com.karumi.dexter.listener;

public final class PermissionRequest {
    final String name;

    public PermissionRequest(String name) {
        this.name = name;
    }
}
