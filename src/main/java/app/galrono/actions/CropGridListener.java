/*
 * Shows the crop grid only while a touch is in progress and takes any active sticker out of edit
 * mode when a touch begins.
 */
package app.galrono.actions;

import destiny.moviemaker.Utils.EditPhotoActivity;
import destiny.moviemaker.Utils.edit.croper.CropperImageView;

public class CropGridListener implements CropperImageView.OnCropTouchListener {
	public final EditPhotoActivity activity;

	public CropGridListener(EditPhotoActivity activity) {
		this.activity = activity;
	}

	public void onTouchEnd() {
		activity.cropper.getmGridView().setShowGrid(false);

	}

	public void onTouchStart() {
		if (activity.activeSticker != null) {
			activity.activeSticker.setInEdit(false);
		}

		activity.cropper.getmGridView().setShowGrid(true);
	}

}
