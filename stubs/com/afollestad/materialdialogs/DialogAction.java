// Stands in for material-dialogs' com.afollestad.materialdialogs.DialogAction: the button passed to callbacks. Plain stand-in.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
