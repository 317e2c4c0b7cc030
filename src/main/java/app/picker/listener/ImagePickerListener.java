package app.picker.listener;

/**
 * Listener for the folder list; SelectFolderClickListener casts it to FolderPickerView.
 */
public interface ImagePickerListener {
}
