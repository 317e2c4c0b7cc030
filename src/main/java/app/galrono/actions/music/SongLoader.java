/*
 * Builds Song objects from the media store's audio table. load starts from a selection that keeps
 * only rows flagged as music, adds a title filter when a query is given, then walks the cursor and
 * copies five columns into each Song before closing it. formatDuration is a separate static helper
 * that turns milliseconds into clock text. The static instance and listener fields are shared
 * slots that no shown code reads.
 */
package app.galrono.actions.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the device's songs from the media store, sorted by title.
 */
public class SongLoader {

    public static SongLoader instance;
    public static MusicAdapter.MusicPickerListener listener;

    /**
     * Only one constant exists, and load takes no filter, so every call applies the same
     * music-only selection.
     */
    public enum Filter {
        All
    }

    /**
     * Gives "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(long ms) {
        // Integer division drops leftover milliseconds: 59,999 ms gives "0:59", and 3,725,000 ms
        // gives 3725 s, which becomes "1:02:05". Below an hour the minutes are not wrapped, so
        // 3,599,000 ms gives "59:59".
        long seconds = ms / 1000;
        if (seconds >= 3600) {
            // Locale.US keeps ASCII digits whatever the device's locale is.
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Lists every song, or those whose title contains the query when one is given.
     */
    public ArrayList<Song> load(Context context, String query) {
        ArrayList<Song> songs = new ArrayList<>();
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String[] args = null;
        // A null or empty query adds no filter, so every music row is listed.
        if (query != null && !query.isEmpty()) {
            selection += " AND " + MediaStore.Audio.Media.TITLE + " LIKE ?";
            // The query is bound as an argument rather than joined into the SQL. The % on each
            // side matches it anywhere in the title, and any % or _ inside the query also acts as
            // a wildcard.
            args = new String[]{"%" + query + "%"};
        }
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, args, MediaStore.Audio.Media.TITLE + " ASC");
        // No media store answer lists no songs.
        if (cursor == null) {
            return songs;
        }
        try {
            while (cursor.moveToNext()) {
                Song song = new Song();
                // The projection holds every column read here, so getColumnIndexOrThrow finds each
                // one.
                song.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                song.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                song.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                song.duration = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                song.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                songs.add(song);
            }
        } finally {
            // The cursor is closed even when a getter throws partway through the rows.
            cursor.close();
        }
        return songs;
    }
}
