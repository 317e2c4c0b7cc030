package app.galrono.actions.music;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The one shared song player. Nothing plays until play(Song) is called, so it starts out paused.
 */
public class MusicPlayer {

    public static MusicPlayer instance;

    public boolean paused = true;
    public Song currentSong;
    public MediaPlayer mediaPlayer;

    public static synchronized MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    public Song getCurrentSong() {
        return currentSong;
    }

    /**
     * Resumes the current song, or starts the given one from the beginning.
     */
    public void play(Song song) {
        if (song == null) {
            return;
        }
        try {
            if (mediaPlayer == null || song != currentSong) {
                stopPlayer();
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(song.path);
                mediaPlayer.prepare();
                currentSong = song;
            }
            mediaPlayer.start();
            paused = false;
        } catch (Exception e) {
            // A file the player cannot open leaves nothing playing.
            e.printStackTrace();
            stopPlayer();
            paused = true;
        }
    }

    public void pause(Song song) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        paused = true;
    }

    /**
     * Frees the player; clearSong also forgets the current song.
     */
    public void release(Context context, boolean releasePlayer, boolean clearSong) {
        if (releasePlayer) {
            stopPlayer();
            paused = true;
        }
        if (clearSong) {
            currentSong = null;
        }
    }

    /**
     * Stops any song, so only the caller's own player is heard.
     */
    public void reset() {
        release(null, true, true);
    }

    public void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // A player that never started cannot stop; it is released all the same.
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
