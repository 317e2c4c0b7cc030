package app.picker.view;

import app.picker.listener.ImagePickerListener;

/**
 * Ties the folder list to the picker, so a tapped folder opens in pickView.
 */
public class FolderPickerView implements ImagePickerListener {
    public final PickImageView pickView;

    public FolderPickerView(PickImageView pickView) {
        this.pickView = pickView;
    }
}
