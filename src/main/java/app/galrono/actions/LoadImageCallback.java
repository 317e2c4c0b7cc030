package app.galrono.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import destiny.moviemaker.Utils.EditPhotoActivity;

/**
 * Loads activity.imagePath in the background, scales it so its longer side is 1028 pixels, and
 * stores that as editedBitmap. It then cuts a top-left square as originalBitmap. When finished it
 * shows the scaled image in the cropper and a blurred copy as the background.
 */
public class LoadImageCallback implements b.h.b.b.BackgroundTask {

	public final EditPhotoActivity activity;

	public LoadImageCallback(EditPhotoActivity activity) {
		this.activity = activity;
	}

	public void runInBackground(boolean isError) {

		int maxDimension = 1028;
		int oldWidth, oldHeight, newWidth = 0, newHeight = 0;

		// The path must decode; decodeFile gives null otherwise and the next line throws.
		activity.editedBitmap = BitmapFactory.decodeFile(activity.imagePath);
		oldWidth = activity.editedBitmap.getWidth();
		oldHeight = activity.editedBitmap.getHeight();

		// Equal sides take this branch. 4000×3000 becomes 1028×771, and 3000×4000 becomes
		// 771×1028; smaller images are scaled up the same way.
		if (oldWidth >= oldHeight) {
			newHeight = activity.editedBitmap.getHeight() * maxDimension / activity.editedBitmap.getWidth();
			newWidth = maxDimension;
		} else {
			newHeight = maxDimension;
			newWidth = activity.editedBitmap.getWidth() * maxDimension / activity.editedBitmap.getHeight();
		}

		Bitmap bitmaps = activity.editedBitmap;

		int width = bitmaps.getWidth();

		int height = bitmaps.getHeight();

		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();

		matrix.postScale(scaleWidth, scaleHeight);

		activity.editedBitmap = Bitmap.createBitmap(bitmaps, 0, 0, width, height, matrix, false);

		Bitmap bmp = activity.editedBitmap;

		// Square side is the shorter edge: a 1028×771 bitmap gives a 771×771 square from the
		// top-left corner.
		if (bmp.getHeight() < bmp.getWidth())
			activity.originalBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getHeight(), bmp.getHeight());
		else
			activity.originalBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getWidth());
	}

	public void onFinished() {

		// editedBitmap is the scaled copy made in runInBackground(boolean).
		activity.cropper.setImageBitmap(activity.editedBitmap);
		// Halves the original's size before blurring it with blurRadius.
		activity.blurImage.setImageBitmap(common.util.image.blur.BlurUtils.blur(common.graphics.bitmap.core.transform.util.BitmapUtils.downscale(activity.copyOriginalBitmap(), 2), activity.blurRadius, true));
		activity.dismissProgressDialog();
	}
}
