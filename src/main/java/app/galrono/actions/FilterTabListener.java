package app.galrono.actions;

import com.google.android.material.tabs.TabLayout;

import app.resource.ResourceAdapter;
import app.crop.model.ImageInfo;
import destiny.moviemaker.Utils.EditPhotoActivity;

import java.util.List;

public class FilterTabListener implements TabLayout.OnTabSelectedListener {

	public final ResourceAdapter adapter;
	public final List<ImageInfo> list;

	public FilterTabListener(EditPhotoActivity activity, ResourceAdapter adapter, List<ImageInfo> list) {

		this.adapter = adapter;
		this.list = list;
	}

	/**
	 * Replaces resIds with the bounds of the list entry at the tab position. Every tab position must be a valid
	 * index into list.
	 */
	public void onTabSelected(TabLayout.Tab tab) {
		adapter.resIds = list.get(tab.getPosition()).bounds;

		// Notify the adapter's observers that the data changed
		adapter.notifyDataSetChanged();
	}

	public void onTabReselected(TabLayout.Tab tab) {
	}

	public void onTabUnselected(TabLayout.Tab tab) {
	}

}
