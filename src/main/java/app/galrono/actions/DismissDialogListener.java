package app.galrono.actions;

import destiny.moviemaker.Utils.VideoMakerActivity;

/**
 * Only dismisses the dialog; the activity argument is not kept.
 */
public class DismissDialogListener implements b.a.a.g.k {

	public DismissDialogListener(VideoMakerActivity activity) {
	}

	public void a(b.a.a.g dialog, b.a.a.b_2 which) {
		dialog.dismiss();
	}
}
