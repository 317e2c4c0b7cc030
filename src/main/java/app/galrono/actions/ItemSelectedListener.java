package app.galrono.actions;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import destiny.moviemaker.Utils.VideoMakerActivity;

/**
 * Stores the picked duration choice in activity.durationIndex, which the playback starter later
 * reads for labels and slide length.
 */
public class ItemSelectedListener implements MaterialDialog.ListCallbackSingleChoice {

	public final VideoMakerActivity activity;

	public ItemSelectedListener(VideoMakerActivity activity) {
		this.activity = activity;
	}

	public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

		activity.durationIndex = which;

		// Returning true accepts the selection.
		return true;
	}
}
