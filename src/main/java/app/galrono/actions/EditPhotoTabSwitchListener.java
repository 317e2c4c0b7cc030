package app.galrono.actions;

import com.google.android.material.tabs.TabLayout;

import destiny.moviemaker.Utils.EditPhotoActivity;

public class EditPhotoTabSwitchListener implements TabLayout.OnTabSelectedListener {

	public final EditPhotoActivity activity;

	public EditPhotoTabSwitchListener(EditPhotoActivity activity) {
		this.activity = activity;

	}

	/**
	 * Both call applyTransform with the tab position, so selecting and reselecting behave the same.
	 */
	public void onTabReselected(TabLayout.Tab tab) {
		activity.applyTransform(tab.getPosition());
	}

	public void onTabSelected(TabLayout.Tab tab) {
		activity.applyTransform(tab.getPosition());
	}

	public void onTabUnselected(TabLayout.Tab tab) {
	}

}
