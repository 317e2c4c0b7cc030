/*
 * Plain holder that pairs an image path with an orientation value and an int array of bounds,
 * stored as given without checks.
 */
package app.crop.model;

public class ImageInfo {
    public String path;
    public int orientation;
    public int[] bounds;

    public ImageInfo(String path, int orientation, int[] bounds) {
        this.path = path;
        this.orientation = orientation;
        this.bounds = bounds;
    }
}
