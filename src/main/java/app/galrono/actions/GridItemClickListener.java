package app.galrono.actions;

import android.view.View;
import android.widget.AdapterView;

import app.crop.model.ImageInfo;
import com.google.android.material.tabs.TabLayout;

import destiny.moviemaker.Utils.EditPhotoActivity;

import java.util.List;

/**
 * Adds the clicked emoticon as a sticker, taken from the selected tab's entry at the clicked grid
 * position, then closes the sticker panel.
 */
public class GridItemClickListener implements AdapterView.OnItemClickListener {

	public final EditPhotoActivity activity;
	public final List<ImageInfo> list;
	public final TabLayout tabLayout;

	public GridItemClickListener(EditPhotoActivity activity, List<ImageInfo> list, TabLayout tabLayout) {
		this.activity = activity;
		this.list = list;
		this.tabLayout = tabLayout;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selected tab position must index list.
		activity.addEcoticonSticker(list.get(tabLayout.getSelectedTabPosition()).path, position);
		activity.hideStickerPanels();
	}

}
