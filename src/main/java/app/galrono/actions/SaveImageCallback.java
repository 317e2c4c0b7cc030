package app.galrono.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import app.galrono.actions.utils.FileUtils;
import destiny.moviemaker.Utils.EditPhotoActivity;

import java.io.File;

/**
 * Renders playerLayout into a bitmap in the background and writes it as a JPEG to
 * activity.imagePath. When done it scans that file into the media store and finishes the activity
 * with RESULT_OK.
 */
public class SaveImageCallback implements b.h.b.b.BackgroundTask {

	public final EditPhotoActivity activity;

	public SaveImageCallback(EditPhotoActivity activity) {
		this.activity = activity;
	}

	public void runInBackground(boolean isError) {

		// Uses the layout's current size, so the layout must already be measured and laid out,
		// with non-zero width and height.
		Bitmap finalBitmap = Bitmap.createBitmap(activity.playerLayout.getWidth(), activity.playerLayout.getHeight(), Bitmap.Config.ARGB_8888);
		activity.playerLayout.draw(new Canvas(finalBitmap));
		// File preparation is skipped for an empty path, but the save below still runs with it.
		if (!TextUtils.isEmpty(activity.imagePath)) {
			FileUtils.prepareFile(new File(activity.imagePath));
		}
		b.g.b.a.b.k.VideoFrames.saveJpeg(activity.imagePath, finalBitmap);
	}

	public void onFinished() {

		activity.dismissProgressDialog();
		// Scanning lets other apps see the new file before the activity returns.
		activity.scanMediaFile(activity.imagePath);
		// Finish this activity with an OK result
		activity.setResult(Activity.RESULT_OK, new Intent());
		activity.finish();
	}

}
