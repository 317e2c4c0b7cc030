package app.galrono.actions.audio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays a part of the loaded file for preview. The player is made on first play, so building this
 * on the loading thread cannot fail.
 */
public class AudioSource {

	public final AudioLoader soundFile;
	public final Handler handler = new Handler(Looper.getMainLooper());
	public MediaPlayer mediaPlayer;
	public int endMs;

	// Pauses the player once it passes the end of the part.
	public final Runnable stopAtEnd = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				if (mediaPlayer.getCurrentPosition() >= endMs) {
					mediaPlayer.pause();
				} else {
					handler.postDelayed(this, 50);
				}
			}
		}
	};

	public AudioSource(AudioLoader soundFile) {
		this.soundFile = soundFile;
	}

	/**
	 * Plays from startMs to endMs. Returns false when the player cannot open the file.
	 */
	public boolean play(int startMs, int endMs) {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(soundFile.file.getAbsolutePath());
				mediaPlayer.prepare();
			}
			this.endMs = endMs;
			mediaPlayer.seekTo(startMs);
			mediaPlayer.start();
			handler.removeCallbacks(stopAtEnd);
			handler.postDelayed(stopAtEnd, 50);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			release();
			return false;
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public void pause() {
		handler.removeCallbacks(stopAtEnd);
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public void release() {
		handler.removeCallbacks(stopAtEnd);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
