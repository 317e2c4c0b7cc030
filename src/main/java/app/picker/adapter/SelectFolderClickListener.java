/*
 * Opens a tapped folder through the adapter's listener, which must be a FolderPickerView; with no
 * listener the tap does nothing.
 */
package app.picker.adapter;

import android.view.View;

import app.picker.controller.FolderPickerController;
import app.picker.listener.ImagePickerListener;
import app.picker.view.FolderPickerView;
import app.picker.view.PickImageView;

public class SelectFolderClickListener implements View.OnClickListener {
    public final FolderPickerController folder;
    public final FolderListAdapter adapter;

    public SelectFolderClickListener(FolderListAdapter adapter, FolderPickerController folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        ImagePickerListener listener = this.adapter.listener;
        if (listener != null) {
            FolderPickerView f = ((FolderPickerView)listener);
            PickImageView v =  f.pickView;
            // The layout state is saved before openFolder replaces the list contents, so it
            // captures the folder list's scroll position.
            v.savedLayoutState = v.recyclerView.getLayoutManager().onSaveInstanceState();
            v.openFolder(folder.images);
        }
    }
}
