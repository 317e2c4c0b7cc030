/*
 * On click, hides the activity's text panel.
 */
package app.galrono.actions;

import android.view.View;

import destiny.moviemaker.Utils.EditPhotoActivity;

public class EditPhotoActionListener implements View.OnClickListener {

	public final EditPhotoActivity activity;

	public EditPhotoActionListener(EditPhotoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.hideTextPanel();

	}
}
