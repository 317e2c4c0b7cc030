/*
 * Implements MusicAdapter.MusicPickerListener while holding only the MusicActivity, with no
 * methods of its own.
 */
package app.galrono.actions;

import app.galrono.actions.music.MusicAdapter;
import destiny.moviemaker.Utils.MusicActivity;

public class MusicActivityListener implements MusicAdapter.MusicPickerListener {

	public final MusicActivity activity;

	public MusicActivityListener(MusicActivity activity) {
		this.activity = activity;
	}

}
