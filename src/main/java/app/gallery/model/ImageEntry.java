/*
 * Describes one grid tile: folder name and path text, the MediaStore id and rotation used to load
 * its thumbnail, the activity whose content resolver loads it, and a selected count starting at
 * zero.
 */
package app.gallery.model;

import android.app.Activity;

public class ImageEntry {
    public String folderName;
    public String path;
    public Activity activity;
    public int imageId;
    public int rotation;
    public int selectedCount = 0;

    public ImageEntry(Activity activity, String folderName, String path, boolean checked, int imageId, int rotation) {
        this.folderName = folderName;
        this.path = path;
        this.activity = activity;
        this.imageId = imageId;
        this.rotation = rotation;
    }
}
