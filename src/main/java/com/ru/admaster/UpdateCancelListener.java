/*
 * Click handler that closes the dialog it was built with, alongside the version check task it
 * belongs to.
 */
package com.ru.admaster;

import android.app.Dialog;
import android.view.View;

public class UpdateCancelListener implements View.OnClickListener {
    public final App_Update.VersionCheckTask task;
    public final Dialog dialog;

    public UpdateCancelListener(App_Update.VersionCheckTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
