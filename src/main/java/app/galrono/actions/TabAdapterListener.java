package app.galrono.actions;

import com.google.android.material.tabs.TabLayout;

import app.resource.ResourceGridAdapter;
import app.crop.model.ImageInfo;
import destiny.moviemaker.Utils.EditPhotoActivity;

import java.util.List;

public class TabAdapterListener implements TabLayout.OnTabSelectedListener {

	public final ResourceGridAdapter adapter;
	public final List<ImageInfo> list;

	public TabAdapterListener(EditPhotoActivity activity, ResourceGridAdapter adapter, List<ImageInfo> list) {
		this.adapter = adapter;
		this.list = list;
	}

	/**
	 * Replaces the grid's resIds with the tab's bounds and redraws all items; reselect and unselect are no-ops.
	 */
	public void onTabSelected(TabLayout.Tab tab) {
		adapter.resIds = list.get(tab.getPosition()).bounds;

		adapter.notifyDataSetChanged();
	}

	public void onTabReselected(TabLayout.Tab tab) {
	}

	public void onTabUnselected(TabLayout.Tab tab) {
	}

}
