package destiny.moviemaker.Utils.music;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Play/pause button: shows the play icon while paused and the pause icon while playing.
 */
public class PlayPauseView extends ImageView {

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The framework icons are light; tinted so they show on the light bottom bar.
        setColorFilter(Color.DKGRAY);
        showPaused();
    }

    public void showPaused() {
        setImageResource(android.R.drawable.ic_media_play);
    }

    public void showPlaying() {
        setImageResource(android.R.drawable.ic_media_pause);
    }
}
