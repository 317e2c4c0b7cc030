package app.galrono.actions;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import destiny.moviemaker.Utils.VideoMakerActivity;

/**
 * onFailure() shows the activity's unsupported dialog; no other method is overridden.
 */
public class VideoMakerTaskCallback extends LoadBinaryResponseHandler {

	public final VideoMakerActivity activity;

	public VideoMakerTaskCallback(VideoMakerActivity activity) {
		this.activity = activity;
	}

	public void onFailure() {
		activity.showUnsupportedDialog();
	}

}
