/*
 * Closes the dialog whose button was pressed and does nothing else.
 */
package app.galrono.actions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import destiny.moviemaker.Utils.VideoMakerActivity;

public class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

	public DismissDialogListener(VideoMakerActivity activity) {
	}

	public void onClick(MaterialDialog dialog, DialogAction which) {
		dialog.dismiss();
	}
}
