/*
 * Plays the video whose path arrives in the "path_new" extra, in a player whose height is set to
 * the screen height. The screen saves the playback position when it pauses mid-playback and
 * restores it on return. Back releases the player, runs the default back handling and shows an
 * interstitial. A timer then polls Google_Intertitial's static flags until the ad is over and
 * resets them for the next use.
 */
package destiny.moviemaker.Utils;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.ru.admaster.Google_Intertitial;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.VideoPlayer.UniversalMediaController1;
import destiny.moviemaker.Utils.VideoPlayer.UniversalVideoView1;
import destiny.moviemaker.Utils.gallerynew.ui.ToolbarView;

import java.util.Timer;
import java.util.TimerTask;

public class PreviewVideoActivity extends BaseAppCompat implements ToolbarView.NavigationListener, ToolbarView.ActionListener {

    public UniversalVideoView1 videoView;
    public String videoPath;

    public int savedPosition;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The screen size is read before the layout so its height is ready to size the player
        // container below.
        b.h.b.ScreenSize.read(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_video);

        ((RelativeLayout) findViewById(R.id.rlPlayerVideo)).getLayoutParams().height = b.h.b.ScreenSize.height;

        Intent intent = getIntent();

        // Without an intent the player is never set up and videoView stays null, which the other
        // methods check for.
        if (intent != null) {
            videoPath = intent.getStringExtra("path_new");
            initalizePlayer(videoPath);
        }
    }

    /**
     * The controller is attached before the path is set and playback starts.
     */
    private void initalizePlayer(String videoPath) {
        videoView = (UniversalVideoView1) findViewById(R.id.videoView);
        UniversalMediaController1 mediaController = (UniversalMediaController1) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    public void onBackPressed() {

        if (videoView != null) {
            videoView.release();
        }

        super.onBackPressed();
        Google_Intertitial.showInterstitial(this);
        // Polls every 5 ms, starting at once. If no ad is showing, the first tick clears both
        // flags and stops the timer; while an ad shows, it keeps ticking until interstitialDone is
        // true, then clears both flags and stops.
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                if (Google_Intertitial.showingAd) {

                    if (Google_Intertitial.interstitialDone) {
                        new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                        Google_Intertitial.interstitialDone = false;
                        Google_Intertitial.showingAd = false;
                        timer.cancel();
                    } else {
                        new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                    }
                } else {
                    Google_Intertitial.interstitialDone = false;
                    Google_Intertitial.showingAd = false;
                    timer.cancel();
                }
            }
        }, 0, 5);

    }


    @Override
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Only active playback is saved and paused, so a video the user already paused is left as
        // it is.
        if (videoView != null && videoView.isPlaybackActive()) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // A position of 0 means nothing was saved, so playback is not forced to resume. It is
        // used once, so a later pause by the user is kept.
        if (videoView != null && savedPosition > 0) {
            videoView.seekTo(savedPosition);
            videoView.start();
            savedPosition = 0;
        }
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onActionClick() {
        onBackPressed();
    }
}
