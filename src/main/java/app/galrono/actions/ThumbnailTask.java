/*
 * Turns the chosen images into square JPEG frames for the video maker. runInBackground clears the
 * frames directory and scales each of the first count images so its shorter side equals shortSide.
 * It then crops the centre square, saves it as .<index>.jpg and reports progress. onFinished
 * closes the progress dialog and starts the video maker with the duration value at durationIndex.
 */
package app.galrono.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.galrono.actions.utils.FileUtils;
import destiny.moviemaker.Utils.SortAndEditActivity;

import java.util.ArrayList;

public class ThumbnailTask implements b.h.b.b.BackgroundTask
{
	public final SortAndEditActivity activity;
	public final int count;
	public final ArrayList imagePaths;

	public ThumbnailTask(SortAndEditActivity paramSortAndEditActivity, int paramInt, ArrayList paramArrayList)
	{
		this.activity = paramSortAndEditActivity;
		this.count = paramInt;
		this.imagePaths = paramArrayList;
	}

	@Override
	public void runInBackground(boolean paramBoolean)
	{
		FileUtils.recreateDirectory(FileUtils.getFramesDir());

		// i counts from 1 for progress reports, while j is the 0-based index for the list and the
		// file name, so count must not exceed the size of imagePaths.
		for (int i = 1; i <= this.count; i++)
		{
			int j = i - 1;
			int k = j;

			String path = FileUtils.getFramesDir() + "/." + k + ".jpg";
			String imagePath = (String)this.imagePaths.get(j);

			// Edge length of the square thumbnail
			final int shortSide = b.h.b.ScreenSize.width;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

			Bitmap source = BitmapFactory.decodeFile(imagePath, opts);
			Bitmap thumbnail = null;

			if (source != null) {
				if (source.getWidth() > source.getHeight()) {
					// Landscape: width > height
					int targetWidth = (shortSide * source.getWidth()) / source.getHeight();
					Bitmap scaled = Bitmap.createScaledBitmap(source, targetWidth, shortSide, true);
					thumbnail = Bitmap.createBitmap(scaled, scaled.getWidth()/2 - shortSide/2, 0, shortSide, shortSide);
				} else {
					// Portrait: height > width (veya kare)
					int targetHeight = (shortSide * source.getHeight()) / source.getWidth();
					Bitmap scaled = Bitmap.createScaledBitmap(source, shortSide, targetHeight, true);
					thumbnail = Bitmap.createBitmap(scaled, 0, scaled.getHeight()/2 - shortSide/2, shortSide, shortSide);
				}
			}

			// An image that fails to decode gets no frame and no progress update.
			if (thumbnail != null) {
				b.g.b.a.b.k.VideoFrames.saveJpeg(path, thumbnail);
				this.activity.updateProgress(i, this.count);
			}
		}
	}

	@Override
	public void onFinished()
	{
		SortAndEditActivity tmpScala = this.activity;
		tmpScala.swapMode = true;
		tmpScala.progressDialog2.dismiss();
		tmpScala = this.activity;
		tmpScala.startVideoMaker(tmpScala.durationValues[tmpScala.durationIndex]);
	}
}
