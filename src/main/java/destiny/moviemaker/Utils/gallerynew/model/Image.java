package destiny.moviemaker.Utils.gallerynew.model;

/**
 * One gallery photo: its MediaStore id (-1 when it does not come from the gallery) and its file
 * path.
 */
public class Image {
    public long id;
    public String path;

    public Image(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }
}
