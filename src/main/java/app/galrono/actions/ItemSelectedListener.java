package app.galrono.actions;

import android.view.View;

import destiny.moviemaker.Utils.VideoMakerActivity;

public class ItemSelectedListener implements b.a.a.g.g_2 {

	public final VideoMakerActivity activity;

	public ItemSelectedListener(VideoMakerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the index that MusicPlaybackStarter uses into durationLabels and durationValues.
	 */
	public boolean a(b.a.a.g dialog, View itemView, int which, CharSequence text) {

		activity.durationIndex = which;

		return true;
	}
}
