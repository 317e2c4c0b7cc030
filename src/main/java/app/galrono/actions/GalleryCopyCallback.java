/*
 * Copies gallery images, given by media id, into the app's image temp directory in the background,
 * adding each copy's path to list. When done it dismisses the progress dialog and opens the
 * sort-and-edit screen with that list.
 */
package app.galrono.actions;

import android.net.Uri;
import android.provider.MediaStore;

import app.galrono.actions.utils.FileUtils;
import destiny.moviemaker.Utils.activities.PickImageActivity;

import java.util.ArrayList;

public class GalleryCopyCallback implements b.h.b.b.BackgroundTask {

	public final PickImageActivity activity;
	public final long[] paths;
	public final ArrayList<String> list;

	public GalleryCopyCallback(PickImageActivity activity, long[] paths, ArrayList<String> list) {
		this.activity = activity;
		this.paths = paths;
		this.list = list;

	}

	public void runInBackground(boolean isError) {

		FileUtils.makeDir(FileUtils.getImagesTmpDir());

		if (paths != null && paths.length > 0) {

			for (int i = 0; i < paths.length; i++) {

				// Builds the image's content URI from its media id, e.g. id 42 becomes
				// EXTERNAL_CONTENT_URI/42.
				Uri internalUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(paths[i]));

				String internalPath = FileUtils.getPath(activity, internalUri);

				if (internalPath != null) {
					// Names the copy by loop index, so ids 0 and 2 copied with 1 unresolved leave
					// files .0.jpg and .2.jpg.
					String fin = FileUtils.getImagesTmpDir() + "/." + i + ".jpg";
					FileUtils.copyFile(internalPath, fin);
					list.add(fin);
				}
			}
		}
	}

	public void onFinished() {

		activity.dismissProgressDialog();
		activity.openSortAndEdit(list);
	}

}
