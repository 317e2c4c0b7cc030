package app.galrono.actions;

import com.google.android.material.tabs.TabLayout;

import destiny.moviemaker.Utils.EditPhotoActivity;

public class EditPhotoTabSwitchListener implements TabLayout.d_2 {

	public final EditPhotoActivity activity;

	public EditPhotoTabSwitchListener(EditPhotoActivity activity) {
		this.activity = activity;

	}

	/**
	 * a and c both call applyTransform with tab.d, so selecting and reselecting behave the same.
	 */
	public void a(TabLayout.Tab tab) {
		activity.applyTransform(tab.d);
	}

	public void c(TabLayout.Tab tab) {
		activity.applyTransform(tab.d);
	}

	public void b(TabLayout.Tab tab) {
	}

}
