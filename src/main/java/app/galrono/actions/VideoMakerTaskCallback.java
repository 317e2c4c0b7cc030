package app.galrono.actions;

import destiny.moviemaker.Utils.VideoMakerActivity;

/**
 * b() shows the activity's unsupported dialog; no other method is overridden.
 */
public class VideoMakerTaskCallback extends b.f.a.a.h {

	public final VideoMakerActivity activity;

	public VideoMakerTaskCallback(VideoMakerActivity activity) {
		this.activity = activity;
	}

	public void b() {
		activity.showUnsupportedDialog();
	}

}
