package app.picker.view;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.adapter.FolderListAdapter;
import app.picker.adapter.ImageListAdapter;
import app.picker.controller.FolderPickerController;
import app.picker.listener.SelectionListener;
import destiny.moviemaker.R;
import destiny.moviemaker.Utils.BaseAppCompat;
import destiny.moviemaker.Utils.gallerynew.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Gallery page of the picker. It loads the photos from MediaStore, shows their folders, and a
 * tapped folder shows its photos, where taps select and deselect them.
 */
public class PickImageView extends Fragment implements SelectionListener {
    public Config config = new Config();
    public Navigator navigator = new Navigator();
    public SelectionCallback selectionCallback;
    public FolderListAdapter folderAdapter;
    /**
     * Keeps its own selection list; the activity's strip list is a second one kept in step by the
     * adapter.
     */
    public ImageListAdapter imageAdapter;
    public RecyclerView recyclerView;
    /**
     * Scroll state of the folder list, saved when a folder is opened and restored on the way back.
     */
    public Parcelable savedLayoutState;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.imageAdapter = new ImageListAdapter(getActivity(), new ArrayList<Image>(), this);
        this.folderAdapter = new FolderListAdapter(getActivity(), new FolderPickerView(this));
        this.folderAdapter.folders = new ArrayList<>();
        loadFolders();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.imagepicker_fragment, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        showFolder(null);
        return view;
    }

    /**
     * Reads the photos in the background, newest first, skipping rows whose file is gone, and
     * groups them by folder; the folders are shown when done.
     */
    public void loadFolders() {
        final ArrayList<FolderPickerController> folders = new ArrayList<>();
        ((BaseAppCompat) getActivity()).executeTask(new b.h.b.b.BackgroundTask() {
            @Override
            public void runInBackground(boolean isCancelled) {
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor == null) {
                    return;
                }
                LinkedHashMap<String, FolderPickerController> byName = new LinkedHashMap<>();
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    if (name == null) {
                        name = new File(path).getParentFile().getName();
                    }
                    FolderPickerController folder = byName.get(name);
                    if (folder == null) {
                        folder = new FolderPickerController(name);
                        byName.put(name, folder);
                    }
                    folder.images.add(new Image(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)), path));
                }
                cursor.close();
                folders.addAll(byName.values());
            }

            @Override
            public void onFinished() {
                if (isAtRoot()) {
                    showFolder(folders);
                } else {
                    folderAdapter.folders = folders;
                }
            }
        });
    }

    /**
     * Shows the folder list; a non-null list replaces the folders first.
     */
    public void showFolder(List<FolderPickerController> folders) {
        if (folders != null) {
            this.folderAdapter.folders = folders;
        }
        if (this.recyclerView == null) {
            return;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.folderAdapter);
        if (this.savedLayoutState != null) {
            layoutManager.onRestoreInstanceState(this.savedLayoutState);
        }
    }

    /**
     * Shows a folder's images in place of the folder list.
     */
    public void openFolder(List<Image> images) {
        this.imageAdapter.images = images;
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.recyclerView.setAdapter(this.imageAdapter);
    }

    /**
     * True while the folder list (not a folder's images) is shown.
     */
    public boolean isAtRoot() {
        return this.recyclerView == null || this.recyclerView.getAdapter() != this.imageAdapter;
    }

    /**
     * Mode 2 toggles any number of images up to maxCount.
     */
    public static class Config {
        public int mode = 2;
        public int maxCount = 100;
        public boolean returnAfterFirst = false;

        public int getMode() {
            return this.mode;
        }

        public int getMaxCount() {
            return this.maxCount;
        }

        public boolean isReturnAfterFirst() {
            return this.returnAfterFirst;
        }
    }

    /**
     * In folder mode, back from a folder's images returns to the folder list.
     */
    public static class Navigator {
        public boolean folderMode = true;

        public boolean canGoBack() {
            return this.folderMode;
        }
    }

    public interface SelectionCallback {
        void onImagesSelected(List<Image> images);
    }
}
