package app.galrono.actions.music;

/**
 * One song of the device's music library. The duration is kept as the media store's text of
 * milliseconds.
 */
public class Song {
    public long id;
    public String title;
    public String artist;
    public String duration;
    public String path;
}
