// Stands in for material-dialogs' resource class com.afollestad.materialdialogs.R (R.color); the error colour points at a framework colour. Plain stand-in.
package com.afollestad.materialdialogs;

public final class R {
    public static final class color {
        public static int md_edittext_error = android.R.color.holo_red_light;
    }
}
