package destiny.moviemaker.Utils.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView driven by a UniversalMediaController1. pause() keeps the position; seekTo() and
 * start() go on from it, also after the surface was recreated.
 */
public class UniversalVideoView1 extends VideoView {

    public UniversalVideoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaController(UniversalMediaController1 controller) {
        controller.setMediaPlayer(this);
    }

    public boolean isPlaybackActive() {
        return isPlaying();
    }

    /**
     * Stops playback and frees the player; calling it again does nothing.
     */
    public void release() {
        stopPlayback();
    }
}
