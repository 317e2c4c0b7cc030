package app.galrono.actions.studio;

/**
 * One saved video: its file path and name, its last-modified time and its duration in ms.
 */
public class VideoItem {
    public String path;
    public String name;
    public long createTime;
    public long duration;
}
