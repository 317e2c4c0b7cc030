/*
 * Applies each color step from a picker as a color filter on the activity's blurred background
 * image.
 */
package app.galrono.actions;

import app.crop.listener.StepListener;
import destiny.moviemaker.Utils.EditPhotoActivity;

public class ColorFilterListener implements StepListener {
	public final EditPhotoActivity activity;

	public ColorFilterListener(EditPhotoActivity activity) {
		this.activity = activity;
	}

	public void onStep(int color) {
		String tag = activity.tag;
		String message = "Selected color " + Integer.toHexString(color);
		activity.blurImage.setColorFilter(color);
	}
}
