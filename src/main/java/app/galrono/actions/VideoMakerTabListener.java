package app.galrono.actions;

import com.google.android.material.tabs.TabLayout;

import destiny.moviemaker.Utils.VideoMakerActivity;

/**
 * Selecting and reselecting refresh the tool panel; only selecting first stores the position in toolType.
 * Unselecting does nothing.
 */
public class VideoMakerTabListener implements TabLayout.OnTabSelectedListener {

	public final VideoMakerActivity activity;

	public VideoMakerTabListener(VideoMakerActivity activity) {
		this.activity = activity;
	}

	public void onTabReselected(TabLayout.Tab tab) {

		activity.showToolPanel();

	}

	public void onTabSelected(TabLayout.Tab tab) {

		activity.toolType = tab.getPosition();
		activity.showToolPanel();

	}

	public void onTabUnselected(TabLayout.Tab tab) {
	}

}
