package app.galrono.actions;

import android.widget.SeekBar;
import android.widget.TextView;

import app.galrono.actions.audio.AudioLoader;
import destiny.moviemaker.Utils.TrimMusicActivity;

/**
 * Shows audio load progress on the trim screen's seek bar and percent label, at most once per 100
 * ms. Its return value tells the loader whether to keep going.
 */
public class TrimProgressListener implements AudioLoader.ProgressListener {

	public final SeekBar seekBar;
	public final TextView timeText;
	public final TrimMusicActivity activity;

	public TrimProgressListener(TrimMusicActivity activity, SeekBar seekBar, TextView timeText) {
		this.activity = activity;
		this.seekBar = seekBar;
		this.timeText = timeText;
	}

	public boolean reportProgress(final double progress) {

		// Milliseconds from the monotonic nanosecond clock, so wall-clock changes do not affect
		// throttling.
		long now = System.nanoTime() / 1000000;
		// Throttle UI updates to at most one every 100 ms
		if (now - activity.lastProgressTime > 100) {
			// The Thread is never started; runOnUiThread only calls its run method on the UI
			// thread.
			activity.runOnUiThread(new Thread(new Runnable() {

				@Override
				public void run() {

					try {

						// progress is a fraction: 0.456 gives 45 on the bar and "45%" in the
						// label.
						seekBar.setProgress((int) (progress * 100));

					} catch (Exception e) {

					}
					try {

						timeText.setText((int) (progress * 100) + "%");

					} catch (Exception e) {

					}

				}
			}));
			activity.lastProgressTime = now;
		}

		// Returned on every call, even when the UI update was skipped.
		return (activity.keepLoading);
	}
}
