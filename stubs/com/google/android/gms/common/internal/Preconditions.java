// Stands in for the GMS Preconditions helper: working replacement (checkNotNull).
package com.google.android.gms.common.internal;

public class Preconditions {
    public static <T> T checkNotNull(T ref, Object message) {
        if (ref == null) throw new NullPointerException(String.valueOf(message));
        return ref;
    }
}
