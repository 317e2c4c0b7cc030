/*
 * Runs on its own thread, decoding activity.sourceFile through AudioLoader into activity.soundFile
 * while the listener gets progress, then wraps the result in an AudioSource. Every path dismisses
 * the progress dialog. A null result or any exception ends with an error toast posted through the
 * activity's handler. On success, and only while keepLoading is still true, the handler runs the
 * waveform setup and finishLoading on the UI side.
 */
package app.galrono.actions;

import android.view.View;

import app.galrono.actions.audio.AudioLoader;
import app.galrono.actions.audio.AudioSource;
import destiny.moviemaker.R;
import destiny.moviemaker.Utils.TrimMusicActivity;

public class AudioLoadThread extends Thread {

	public final AudioLoader.ProgressListener listener;
	public final TrimMusicActivity activity;

	public AudioLoadThread(TrimMusicActivity activity, AudioLoader.ProgressListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void run() {
		try {

			// Blocking call; soundFile stays null when the loader cannot read the file, which the
			// next check handles.
			activity.soundFile = AudioLoader.load(activity.sourceFile.getAbsolutePath(), listener);

			if (activity.soundFile == null) {

				activity.progressDialog.dismiss();
				String errorMessage = "";

				// Counts the dot-separated pieces of the name: "song" gives 1 and reports No
				// Extension, while "song.xyz" gives 2 and reports Bad Extension.
				int lastDot = activity.sourceFile.getName().toLowerCase().split("\\.").length;
				if (lastDot < 2) {
					errorMessage += "No Extension";
				} else {
					errorMessage += "Bad Extension";
				}
				showError(errorMessage);

				return;
			}

			activity.audioSource = new AudioSource(activity.soundFile);
		} catch (final Exception e) {

			// Any exception also dismisses the dialog, skips the waveform setup and says so.
			activity.progressDialog.dismiss();
			e.printStackTrace();
			showError("The song could not be read");
			return;
		}
		activity.progressDialog.dismiss();
		// If the screen cleared keepLoading during the load, the result is kept but no UI work is
		// posted.
		if (activity.keepLoading) {
			activity.handler.post(new Runnable() {
				@Override
				public void run() {

					activity.waveformView.setVisibility(View.INVISIBLE);

					activity.waveformView.setBackgroundColor(activity.getResources().getColor(R.color.waveformUnselectedBackground));
					activity.waveformView.setIsDrawBorder(false);

					activity.finishLoading(activity.soundFile, 0);
				}
			});
		}
	}

	/**
	 * Tells the user why no waveform came, unless the screen was left and stopped the load.
	 */
	public void showError(final String message) {
		if (!activity.keepLoading) {
			return;
		}
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.showCenteredToast(message);
			}
		});
	}

}
