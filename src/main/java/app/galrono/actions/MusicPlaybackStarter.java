package app.galrono.actions;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import destiny.moviemaker.Utils.SortAndEditActivity;
import destiny.moviemaker.Utils.VideoMakerActivity;

import java.util.concurrent.TimeUnit;

/**
 * Starts the slideshow and its music from the first selected image. It uses the slide length
 * picked through durationIndex. It sets the seek bar and end label to the total length and
 * replaces any playing MediaPlayer with a fresh one. It also schedules a stop shortly after the
 * slideshow should end.
 */
public class MusicPlaybackStarter implements MaterialDialog.SingleButtonCallback {

	public final VideoMakerActivity activity;

	public MusicPlaybackStarter(VideoMakerActivity activity) {
		this.activity = activity;
	}

	public void onClick(MaterialDialog dialog, DialogAction which) {
		dialog.dismiss();
		String timeLabel = "Time(" + activity.durationLabels[activity.durationIndex] + ")";
		// durationIndex must index durationValues, which holds the slide length in milliseconds.
		activity.slideDurationMs = (int) activity.durationValues[activity.durationIndex];
		// Clears pending slide and progress callbacks so a restart does not run two timers at
		// once.
		activity.slideshowHandler.removeCallbacks(activity.slideshowRunnable);
		activity.timerHandler.removeCallbacks(activity.progressRunnable);

		activity.loadImage(SortAndEditActivity.selectedImages.get(0), activity.userImage);
		// The first image is shown now, so the first delayed slide tick moves on to index 1.
		activity.slideIndex = 1;
		activity.slideshowHandler.postDelayed(activity.slideshowRunnable, activity.slideDurationMs);

		// Total in milliseconds: 10 images at 3000 ms give 30000.
		int durationSec = SortAndEditActivity.selectedImages.size() * activity.slideDurationMs;
		// Minutes and seconds each wrap at 60: 90000 ms gives 1 minute and 90 − 60 = 30 seconds,
		// so "01:30".
		String diff = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(durationSec) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours(durationSec)),
										TimeUnit.MILLISECONDS.toSeconds(durationSec) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationSec)));

		// Seek bar range is in whole seconds, matching the seconds the tick loop writes as
		// progress.
		activity.seekBar.setMax(durationSec / 1000);
		activity.seekEndText.setText(diff + "");

		if (activity.mediaPlayer == null) {
			activity.mediaPlayer = MediaPlayer.create(activity, Uri.parse(activity.audioFile.getAbsolutePath()));
			activity.mediaPlayer.start();
			final Handler songTime = new Handler();
			// The tick loop starts only when no player existed. It reposts itself every second
			// until the screen is destroyed, so it also follows later players.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (activity.mediaPlayer != null) {
						int time = activity.mediaPlayer.getCurrentPosition();

						// Truncates to whole seconds, so 4999 ms shows as 4.
						int sec = time / 1000;
						activity.seekBar.setProgress(sec);
						String difflabel = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(sec * 1000) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours(sec * 1000)),
																TimeUnit.MILLISECONDS.toSeconds(sec * 1000) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(sec * 1000)));

						activity.seekStartText.setText(difflabel + "");
					}
					if (!activity.isDestroyed())
						songTime.postDelayed(this, 1000);
				}
			});
		} else {
			// The old player is stopped and released before the new one is created, so two never
			// play at once.
			activity.mediaPlayer.stop();
			activity.mediaPlayer.reset();
			activity.mediaPlayer.release();
			activity.mediaPlayer = MediaPlayer.create(activity, Uri.parse(activity.audioFile.getAbsolutePath()));
			activity.mediaPlayer.start();
		}
		final Handler songTime = new Handler();
		final MediaPlayer player = activity.mediaPlayer;
		// Stops playback one second after the slideshow's total length, unless a later start
		// replaced this player.
		songTime.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (player == activity.mediaPlayer && player.isPlaying())
					player.stop();
			}
		}, durationSec + 1000);
	}
}
