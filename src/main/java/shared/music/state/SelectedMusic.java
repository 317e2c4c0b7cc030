package shared.music.state;

/**
 * The song chosen in MusicActivity, handed to TrimMusicActivity.
 */
public class SelectedMusic {
    public static String path;
}
