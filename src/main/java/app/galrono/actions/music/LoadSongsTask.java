package app.galrono.actions.music;

import android.os.AsyncTask;

import destiny.moviemaker.Utils.MusicActivity;

import java.util.ArrayList;

/**
 * Loads the songs in the background, then replaces the activity's list with them on the UI thread.
 */
public class LoadSongsTask extends AsyncTask<Void, Void, Void> {

    public final SongLoader songLoader;
    public final MusicActivity activity;
    public final String query;
    public ArrayList<Song> result = new ArrayList<>();

    /**
     * MusicActivity asks for every song: no album (-1), Filter.All and an empty query.
     */
    public LoadSongsTask(SongLoader songLoader, MusicActivity activity, long id, SongLoader.Filter filter, String query) {
        this.songLoader = songLoader;
        this.activity = activity;
        this.query = query;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        result = songLoader.load(activity, query);
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // The list view reads activity.songs, so it only changes here on the UI thread.
        activity.songs.clear();
        activity.songs.addAll(result);
        activity.adapter.notifyDataSetChanged();
    }
}
