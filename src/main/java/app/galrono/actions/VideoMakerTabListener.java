package app.galrono.actions;

import com.google.android.material.tabs.TabLayout;

import destiny.moviemaker.Utils.VideoMakerActivity;

/**
 * Both a and c refresh the tool panel; only c first stores tab.d in toolType. b does nothing.
 */
public class VideoMakerTabListener implements TabLayout.d_2 {

	public final VideoMakerActivity activity;

	public VideoMakerTabListener(VideoMakerActivity activity) {
		this.activity = activity;
	}

	public void a(TabLayout.Tab tab) {

		activity.showToolPanel();

	}

	public void c(TabLayout.Tab tab) {

		activity.toolType = tab.d;
		activity.showToolPanel();

	}

	public void b(TabLayout.Tab tab) {
	}

}
