/*
 * Builds the bottom player bar in code and drives any MediaPlayerControl set through
 * setMediaPlayer. The bar calls start, pause and seekTo on that player, and updateProgress reads
 * back its state. A self-reposting runnable repeats updateProgress between attach and detach, so
 * the bar never needs events from the player.
 */
package destiny.moviemaker.Utils.VideoPlayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Bar at the bottom of the player: play/pause, the position and duration, and a seek bar. It
 * follows the player every half second while it is on screen.
 */
public class UniversalMediaController1 extends FrameLayout {
    public MediaController.MediaPlayerControl player;
    public ImageView playButton;
    public TextView timeText;
    public SeekBar seekBar;
    /**
     * Each run posts itself again, so a single post starts a loop that only removeCallbacks ends.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            postDelayed(this, 500);
        }
    };

    public UniversalMediaController1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // ARGB value: black at half alpha.
        bar.setBackgroundColor(0x80000000);
        this.playButton = new ImageView(context);
        this.playButton.setImageResource(android.R.drawable.ic_media_play);
        this.playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setMediaPlayer are ignored.
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // Refreshes the icon at once instead of waiting up to half a second for the next
                // tick.
                updateProgress();
            }
        });
        bar.addView(this.playButton);
        this.timeText = new TextView(context);
        this.timeText.setTextColor(Color.WHITE);
        bar.addView(this.timeText);
        this.seekBar = new SeekBar(context);
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; updateProgress also sets the progress, and without this
                // check every tick would seek the player to where it already is.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 lets the seek bar take whatever width the button and label
        // leave.
        bar.addView(this.seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        this.player = player;
        // Shows the new player's state right away rather than on the next tick.
        updateProgress();
    }

    /**
     * Shows the player's state: the play or pause icon, "mm:ss / mm:ss" and the seek position.
     */
    public void updateProgress() {
        if (this.player == null) {
            return;
        }
        int position = this.player.getCurrentPosition();
        // A negative duration is shown as 0 and used as 0 for the bar's maximum.
        int duration = this.player.getDuration();
        this.playButton.setImageResource(this.player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        this.timeText.setText(formatTime(position) + " / " + formatTime(Math.max(duration, 0)));
        this.seekBar.setMax(Math.max(duration, 0));
        // Progress and maximum are both in milliseconds, so the thumb sits at position over
        // duration.
        this.seekBar.setProgress(position);
    }

    public String formatTime(int ms) {
        // Whole seconds, truncated: 125999 ms gives 125 s and prints 02:05; minutes never roll
        // into hours, so 3725000 ms prints 62:05.
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the refresh loop on the UI thread once the view is attached.
        post(this.progressUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching, so the loop stops while the bar is off screen.
        removeCallbacks(this.progressUpdater);
        super.onDetachedFromWindow();
    }
}
