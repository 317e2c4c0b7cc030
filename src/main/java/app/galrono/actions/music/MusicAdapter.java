package app.galrono.actions.music;

/**
 * Holds the song-picker listener type. The list itself is shown by MusicActivity.MusicAdapter.
 */
public class MusicAdapter {

    /**
     * Marks who receives the song loader's results; it declares no callbacks.
     */
    public interface MusicPickerListener {
    }
}
