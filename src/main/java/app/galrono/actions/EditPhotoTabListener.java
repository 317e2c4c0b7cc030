package app.galrono.actions;

import com.google.android.material.tabs.TabLayout;

import destiny.moviemaker.Utils.EditPhotoActivity;

public class EditPhotoTabListener implements TabLayout.OnTabSelectedListener {

	public final EditPhotoActivity activity;

	public EditPhotoTabListener(EditPhotoActivity activity) {
		this.activity = activity;
	}

	public void onTabReselected(TabLayout.Tab tab) {
		int tabID = tab.getPosition();
		// The position is an ordinal into EditTool.values(), so tab order must match the enum order; an
		// out-of-range value throws.
		EditPhotoActivity.EditTool editTool = EditPhotoActivity.EditTool.values()[tabID];
		if (editTool == EditPhotoActivity.EditTool.STICKER) {

			activity.showStickerPanels();
		}
		if (editTool == EditPhotoActivity.EditTool.TEXT) {
			activity.showTextPanel();
		}
	}

	/**
	 * Selection shows the tool panel keyed by the same tab value.
	 */
	public void onTabSelected(TabLayout.Tab tab) {
		activity.showToolPanel(tab.getPosition());
	}

	public void onTabUnselected(TabLayout.Tab tab) {

	}
}
