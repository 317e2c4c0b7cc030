/*
 * Previews a slideshow of the paths in SortAndEditActivity.selectedImages with a soundtrack and,
 * on save, renders it to an MP4 with FFmpeg before opening the share screen. Two self-reposting
 * runnables on main-thread handlers swap the shown image every slideDurationMs and count elapsed
 * seconds. A MediaPlayer plays the bundled track, or the file rebuilt at the same path after a
 * music pick, and a delayed task stops it a second after the slideshow's length. The chosen theme,
 * track and slide duration live in hasCustomImage, framePath, mediaPlayer and slideDurationMs, and
 * showNameDialog reads them to choose the first FFmpeg step. runFfmpeg tags each command with a
 * process code, and its success handler reads the same fields to start the next command or finish.
 */
package destiny.moviemaker.Utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galrono.actions.DismissDialogListener;
import app.galrono.actions.ItemSelectedListener;
import app.galrono.actions.MusicPlaybackStarter;
import app.galrono.actions.VideoMakerTabListener;
import app.galrono.actions.VideoMakerTaskCallback;
import app.filter.FilterAdapter;
import app.galrono.actions.music.MusicPlayer;
import app.galrono.actions.music.Song;
import app.galrono.actions.utils.FileUtils;
import app.galrono.actions.utils.GroupRepository;
import app.galrono.actions.utils.IntArrayList;

import b.g.b.a.b.k.VideoFrames;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Intertitial;
import com.ru.admaster.Google_Native;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.gallerynew.ui.ToolbarView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the click listener for the delete-music and change-music buttons, the add-music row
 * and the check-data text, and as the toolbar's save and back listener; saving leads to
 * showNameDialog and back goes through onBackPressed.
 */
public class VideoMakerActivity extends BaseAppCompat implements View.OnClickListener, ToolbarView.OnSaveClickListener, ToolbarView.OnBackClickListener {

    /**
     * Static; setThemeImage sets it to true, and onCreate clears it for each new instance.
     */
    public static boolean hasCustomImage;
    public Button deleteMusicButton;
    public Button changeMusicButton;
    /**
     * Length in milliseconds read from the slide video's metadata after the 111 or 114 step
     * succeeds.
     */
    public long videoDuration;
    public FFmpeg ffmpeg;
    public ImageView bottomSlideImage;
    /**
     * Becomes true once the final file is written, in the 113 or 114 success branch.
     */
    public boolean saved;
    public LinearLayout videoMusicLayout;
    public FilterAdapter filterAdapter;
    public FilterAdapter frameAdapter;
    public ImageView borderImage;
    public ToolbarView toolbar;
    /**
     * Path of the final MP4 that the share screen receives; createVideoWithName, mergeAudioAndSave
     * and overlayFrame each set it to the output folder plus the video name and .mp4.
     */
    public String outputPath;
    public TabLayout toolsTabs;
    public TextView checkDataText;
    public TextView songNameText;
    public TextView artistNameText;
    public String[] durationLabels;
    public ImageView userImage;
    /**
     * A non-null player is what marks a track as attached: showNameDialog and the 111 success
     * branch both test it to decide whether audioFile is merged into the saved video.
     */
    public MediaPlayer mediaPlayer;
    public SeekBar seekBar;
    public TextView seekStartText;
    public TextView seekEndText;
    public String videoName;
    public ImageView playButton;
    public ImageView pauseButton;
    /**
     * Set by copyRawAudio and onActivityResult, both to Mp3Cutter.mp3 in the GalroNo .audio folder
     * on external storage; it is the audio input of both merge commands.
     */
    public File audioFile;
    public Dialog saveDialog;
    public AppBarLayout appBarFrame;
    public String tempPath = null;
    /**
     * Compared with the ToolType indexes in showToolPanel; the starting 0 is FRAME.
     */
    public int toolType = 0;
    /**
     * Image file that overlayFrame lays over the video; setThemeImage sets it.
     */
    public String framePath = "";
    /**
     * Half the screen height left once the screen width and 100 dp are taken away, computed in
     * onCreate and used to size both lists.
     */
    public int listGap = 0;
    public boolean hasMusic = false;
    public List<Integer> filterList = new ArrayList<>();
    public List<Integer> frameList = new ArrayList<>();
    public String audioVideoPath = null;
    public String slideVideoPath = null;
    /**
     * Output height passed to both slide-video commands.
     */
    public int videoHeight = 720;
    /**
     * Position in durationValues and the item preselected in the duration dialog; 7 is 4000 ms,
     * which matches the default slideDurationMs.
     */
    public int durationIndex = 7;
    /**
     * Per-slide durations in milliseconds; onCreate looks the incoming duration up here, and
     * deleting the music resets slideDurationMs from the entry at durationIndex.
     */
    public float[] durationValues = new float[]{100.0f, 500.0f, 1000.0f, 1500.0f, 2000.0f, 2500.0f, 3000.0f, 4000.0f, 5000.0f, 10000.0f};
    /**
     * Index of the next image slideshowRunnable shows; it starts at 1 because image 0 is loaded
     * directly before each start or restart.
     */
    public int slideIndex = 1;
    /**
     * Milliseconds each image stays on screen; the slideshow delay, the preview length and the
     * seconds per slide in the FFmpeg commands all come from it.
     */
    public int slideDurationMs = 4000;
    /**
     * Shows the next image and reposts itself every slideDurationMs. Once slideIndex reaches the
     * list size it stops changing the image but keeps reposting until its callbacks are removed.
     * With 3 images at 4000 ms, image 1 appears 4000 ms after posting, image 2 at 8000 ms, and
     * image 2 then stays.
     */
    public Runnable slideshowRunnable = new Runnable() {
        @Override
        public void run() {
            if (SortAndEditActivity.selectedImages.size() > VideoMakerActivity.this.slideIndex) {
                VideoMakerActivity.this.loadImage(SortAndEditActivity.selectedImages.get(VideoMakerActivity.this.slideIndex), VideoMakerActivity.this.userImage);
                VideoMakerActivity.this.slideIndex++;
            }
            VideoMakerActivity.this.slideshowHandler.postDelayed((Runnable)this, (long)VideoMakerActivity.this.slideDurationMs);
        }
    };
    public Handler slideshowHandler = new Handler();
    public Handler timerHandler = new Handler();
    /**
     * Seconds counted by progressRunnable; resetProgress sets it back to 0.
     */
    public int progressSeconds = 0;
    /**
     * Once a second, sets the seek bar's maximum and end label to the slideshow length, moves the
     * bar and start label to progressSeconds, then counts up. The count stops at the length but
     * the runnable keeps reposting on timerHandler. For 6 images at 2500 ms the length is 15000
     * ms, so the maximum is 15 and the end label reads 00:15.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            final int duration = VideoMakerActivity.this.slideDurationMs * SortAndEditActivity.selectedImages.size();
            // The label is whole minutes, then the seconds left over: 75000 ms gives 1 minute and
            // 75 − 60 = 15 seconds, so 01:15.
            final String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)duration) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours((long)duration)), TimeUnit.MILLISECONDS.toSeconds((long)duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)duration)));
            VideoMakerActivity.this.seekBar.setMax(duration / 1000);
            VideoMakerActivity.this.seekEndText.setText((CharSequence)("" + hms));
            VideoMakerActivity.this.seekBar.setProgress(VideoMakerActivity.this.progressSeconds);
            final String time = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)(VideoMakerActivity.this.progressSeconds * 1000)) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours((long)(VideoMakerActivity.this.progressSeconds * 1000))), TimeUnit.MILLISECONDS.toSeconds((long)(VideoMakerActivity.this.progressSeconds * 1000)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)(VideoMakerActivity.this.progressSeconds * 1000))));
            VideoMakerActivity.this.seekStartText.setText((CharSequence)("" + time));
            // Holding the count at the total keeps the start label from running past the end
            // label.
            if (VideoMakerActivity.this.progressSeconds != duration / 1000) {
                ++VideoMakerActivity.this.progressSeconds;
            }
            VideoMakerActivity.this.timerHandler.postDelayed((Runnable)this, 1000L);
        }
    };


    /**
     * Starts the preview from onCreate: copies the bundled track, schedules the seconds counter
     * and the slideshow, and creates and starts a player when none exists. The player plays
     * R.raw.audio directly, while the copy in audioFile is what saving later merges.
     */
    public void startPlayback() {
        copyRawAudio(R.raw.audio);
        // The first tick is posted on slideshowHandler; from then on progressRunnable reposts
        // itself on timerHandler. Both handlers are built on the main thread, so all ticks run
        // there.
        slideshowHandler.postDelayed(this.progressRunnable, 1000L);
        // Image 0 is shown now, so the slideshow's first post starts at index 1 and waits one full
        // slide.
        this.loadImage(SortAndEditActivity.selectedImages.get(0), this.userImage);
        this.slideIndex = 1;
        this.slideshowHandler.postDelayed(this.slideshowRunnable, (long)this.slideDurationMs);
        MusicPlayer.getInstance().reset();
        // Length of the slideshow in milliseconds; 3 images at 2500 ms give 7500.
        final int songduration = this.slideDurationMs * SortAndEditActivity.selectedImages.size();
        final String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)songduration) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours((long)songduration)), TimeUnit.MILLISECONDS.toSeconds((long)songduration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)songduration)));
        // A player is created only when none exists and the track was copied, since saving
        // merges audioFile. A player created here, or one picked in onActivityResult, is what
        // later makes saving merge audio.
        if (this.mediaPlayer == null && this.audioFile != null) {
            this.mediaPlayer = MediaPlayer.create((Context)this, R.raw.audio);
            this.mediaPlayer.start();
            this.seekBar.setMax(songduration / 1000);
            this.seekEndText.setText((CharSequence)("" + hms));
            final Handler handler = new Handler();
            // This already runs on the UI thread, so the first tick happens at once. It then
            // repeats every second through its own handler until the screen is destroyed. The tick
            // reads the mediaPlayer field each time, so it follows a replaced player and skips the
            // update while the field is null.
            this.runOnUiThread((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (VideoMakerActivity.this.mediaPlayer != null) {
                        int s = VideoMakerActivity.this.mediaPlayer.getCurrentPosition() / 1000;
                        VideoMakerActivity.this.seekBar.setProgress(s);
                        String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)(1000 * s)) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours((long)(1000 * s))), TimeUnit.MILLISECONDS.toSeconds((long)(1000 * s)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)(1000 * s))));
                        VideoMakerActivity.this.seekStartText.setText((CharSequence)("" + hms));
                    }
                    if (!VideoMakerActivity.this.isDestroyed()) {
                        handler.postDelayed((Runnable)this, 1000L);
                    }
                }
            });
        }
        final Handler handler2 = new Handler();
        // The player at scheduling time is captured so the stop task can tell whether it was
        // replaced before it fires.
        final MediaPlayer player = this.mediaPlayer;
        // Stops the track one second after the slideshow's nominal end, unless a later start
        // replaced this player. For 5 images at 4000 ms, that is at 21000 ms.
        handler2.postDelayed((Runnable)new Runnable() {
            @Override
            public void run() {
                if (player != null && player == VideoMakerActivity.this.mediaPlayer && player.isPlaying()) {
                    player.stop();
                }
            }
        }, (long)(songduration + 1000));
    }


    /**
     * Restarts the seconds count from 0. The pending tick on timerHandler is removed before a new
     * one is posted a second later, so the old chain there does not keep ticking beside the new
     * one.
     */
    public void resetProgress() {
        this.progressSeconds = 0;
        this.timerHandler.removeCallbacks(this.progressRunnable);
        this.slideshowHandler.postDelayed(this.progressRunnable, 1000L);
    }

    /**
     * Opens the panel for the current toolType. FRAME shows the frame bar only when frameList has
     * more than one entry and otherwise shows the check-data text, MUSIC shows the music layout,
     * and EFFECT opens a single-choice dialog over duration_config with durationIndex preselected.
     * Any other value does nothing.
     */
    public void showToolPanel() {
        final int type = this.toolType;
        if (type == ToolType.FRAME.index) {
            if (this.frameList.size() > 1) {
                this.checkDataText.setVisibility(View.GONE);
                this.appBarFrame.setVisibility(View.VISIBLE);
                this.appBarFrame.bringToFront();
            }
            else {
                this.checkDataText.setVisibility(View.VISIBLE);
                this.checkDataText.bringToFront();
            }
        }
        else if (type == ToolType.MUSIC.index) {
            this.videoMusicLayout.setVisibility(View.VISIBLE);
            this.videoMusicLayout.bringToFront();
        }
        else if (type == ToolType.EFFECT.index) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.tittle_change_duration);
            builder.a(R.array.duration_config);
            builder.a(this.durationIndex, new ItemSelectedListener(this));
            builder.a();
            builder.positiveText(R.string.ok);
            builder.negativeText(R.string.cancel);
            builder.w = new MusicPlaybackStarter(this);
            builder.x = new DismissDialogListener(this);
            builder.show();
        }
    }

    /**
     * Asks for a file name and starts saving. The callback turns the input into videoName, reopens
     * this dialog when that name already exists in the output folder, pauses any playing track,
     * shows the blocking progress dialog and picks the first FFmpeg step.
     */
    public void showNameDialog() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.a(builder.a_5.getText(R.string.type_name_video));
        // The color used is the accent color, or the library's edit-text error color when the
        // accent resolves to 0.
        final int color = ContextCompat.getColor(builder.a_5, R.color.colorAccent);
        builder.o0 = 0;
        builder.p0 = 30;
        builder.q0 = ((color == 0) ? ContextCompat.getColor(builder.a_5, com.afollestad.materialdialogs.R.color.md_edittext_error) : color);
        if (builder.o0 > 0) {
            builder.l0 = false;
        }
        builder.negativeText(R.string.cancel);
        final String title = this.getString(R.string.app_name);
        final MaterialDialog.InputCallback callback = new MaterialDialog.InputCallback() {
            @Override
            public void onInput(final MaterialDialog dialog, final CharSequence input) {
                String videoname;
                // An empty name becomes the app name followed by the current time in milliseconds;
                // any other name has every space removed, so "my trip" is saved as mytrip.mp4.
                // This keeps the name part of the output path free of spaces, which overlayFrame's
                // space-split command needs.
                if (input.length() == 0) {
                    videoname = VideoMakerActivity.this.getString(R.string.app_name) + System.currentTimeMillis();
                    VideoMakerActivity.this.videoName = videoname;
                }
                else {
                    videoname = input.toString().replace(" ", "");
                    VideoMakerActivity.this.videoName = input.toString().replace(" ", "");
                }
                final String path = FileUtils.getOutputDir();
                final File file = new File(path + "/" + videoname + ".mp4");
                // A taken name shows a toast and opens a fresh dialog; returning here keeps any
                // rendering from starting under that name.
                if (file.exists()) {
                    VideoMakerActivity.this.showCenteredToast(VideoMakerActivity.this.getString(R.string.type_name_exited));
                    VideoMakerActivity.this.showNameDialog();
                    return;
                }
                // The track is paused, not stopped, so the player stays non-null and the check
                // below still sees the music.
                if (VideoMakerActivity.this.mediaPlayer != null && VideoMakerActivity.this.mediaPlayer.isPlaying()) {
                    VideoMakerActivity.this.mediaPlayer.pause();
                }
                VideoMakerActivity.this.saveDialog = new Dialog((Context)VideoMakerActivity.this, R.style.DialogTheme78);
                // The progress dialog cannot be cancelled. It is dismissed in the 113 and 114
                // success branches of runFfmpeg, or when a step fails.
                VideoMakerActivity.this.saveDialog.setCancelable(false);
                VideoMakerActivity.this.saveDialog.setContentView(R.layout.dialog_save);
                VideoMakerActivity.this.saveDialog.show();
                final FrameLayout fl_native = (FrameLayout)VideoMakerActivity.this.saveDialog.findViewById(R.id.frame);
                Google_Native.showNativeAd(VideoMakerActivity.this, fl_native);
                final TextView tv = (TextView)VideoMakerActivity.this.saveDialog.findViewById(R.id.tv_start);
                final SeekBar progress = (SeekBar)VideoMakerActivity.this.saveDialog.findViewById(R.id.seekbar);
                VideoMakerActivity.this.saveDialog.show();
                // A theme or a track needs the intermediate slide video of step 111; with neither,
                // step 114 writes the plain slideshow straight to the output file.
                if (VideoMakerActivity.hasCustomImage || VideoMakerActivity.this.mediaPlayer != null) {
                    VideoMakerActivity.this.createSlideVideo();
                }
                else {
                    VideoMakerActivity.this.createVideoWithName(VideoMakerActivity.this.videoName);
                }
            }
        };
        if (builder.p != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }
        builder.k0 = callback;
        builder.j0 = title;
        builder.i0 = null;
        builder.l0 = true;
        // The callback stored here only dismisses the dialog it receives.
        builder.x = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(final MaterialDialog materialDialog, final DialogAction dialogAction) {
                materialDialog.dismiss();
            }
        };
        builder.show();
    }

    /**
     * Called only when loadBinary reports that FFmpeg is not supported; the callback stored on the
     * dialog finishes the activity, since no video can be rendered without FFmpeg.
     */
    public void showUnsupportedDialog() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.b_4 = this.getString(R.string.device_not_supported);
        final String message = this.getString(R.string.device_not_supported_message);
        if (builder.p != null) {
            throw new IllegalStateException("You cannot set content() when you're using a custom view.");
        }
        builder.k = message;
        builder.H = false;
        builder.I = false;
        builder.positiveText(R.string.ok);
        builder.w = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(final MaterialDialog materialDialog, final DialogAction dialogAction) {
                VideoMakerActivity.this.finish();
            }
        };
        builder.show();
    }


    /**
     * Tool kinds with the indexes showToolPanel compares toolType against; the tabs are added in
     * the same order, Theme, Music, Duration.
     */
    public enum ToolType {
        FRAME(0),
        MUSIC(1),
        EFFECT(2);

        public int index;

        ToolType(int index) {
            this.index = index;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen size is read first because its height and width later size the video area,
        // listGap and both lists.
        b.h.b.ScreenSize.read(this);
        super.onCreate(savedInstanceState);
        b.h.b.c.VideoMakerState.created = true;
        VideoMakerActivity.hasCustomImage = false;
        // SENT_DURATION is in seconds, 4 when absent, so 2.5 becomes 2500 ms.
        this.slideDurationMs = (int)(this.getIntent().getFloatExtra("SENT_DURATION", 4f) * 1000);
        // Finds the matching entry by exact equality: 2500 ms selects index 5, while a value not
        // in the table, such as 3300 ms, leaves durationIndex at 7.
        for (int i = 0; i < this.durationValues.length; i++) if (this.durationValues[i] == this.slideDurationMs) this.durationIndex = i;
        this.setContentView(R.layout.activity_video_maker);
        final ImageLoader config = ImageLoader.getInstance();
        final Context context = this.getApplicationContext();
        // The shared ImageLoader is initialized before the first loadImage call below uses it.
        config.init(new ImageLoaderConfiguration.Builder(context).build());
        MusicPlayer.getInstance().reset();
        Google_Banner.showBannerAd(this, (RelativeLayout)this.findViewById(R.id.google_banner));
        this.durationLabels = this.getResources().getStringArray(R.array.duration_config);
        this.userImage = (ImageView)this.findViewById(R.id.user_image22);
        this.seekBar = (SeekBar)this.findViewById(R.id.seekBar);
        this.seekStartText = (TextView)this.findViewById(R.id.seekstart);
        this.seekEndText = (TextView)this.findViewById(R.id.seekend);
        this.playButton = (ImageView)this.findViewById(R.id.play);
        this.pauseButton = (ImageView)this.findViewById(R.id.pause);
        // Image 0 is loaded now; startPlayback loads it again when the preview starts.
        this.loadImage(SortAndEditActivity.selectedImages.get(0), this.userImage);
        this.getSharedPreferences("MySharedPreferences", MODE_PRIVATE).edit();
        this.toolbar = (ToolbarView)this.findViewById(R.id.mMainToolbar);
        this.toolbar.setOnSaveClickListener(this).setOnBackClickListener(this);
        this.toolbar.setTitle(this.getString(R.string.video_maker_name));
        final int screenHeight = b.h.b.ScreenSize.height;
        final int screenWidth = b.h.b.ScreenSize.width;
        final int listHeight = this.dpToPx(50.0f) + screenWidth;
        // listGap = (height − 100 dp − width) / 2. With a 1080 × 1920 pixel screen and 50 dp at
        // 150 px, (1920 − 300 − 1080) / 2 = 270.
        this.listGap = (screenHeight - (this.dpToPx(50.0f) + listHeight)) / 2;
        final Context appContext = this.getApplicationContext();
        this.ffmpeg = FFmpeg.getInstance(appContext);
        try {
            // Loads the FFmpeg binary, with load events going to VideoMakerTaskCallback; a device
            // FFmpeg cannot run on throws instead, and the dialog shown then closes the screen.
            this.ffmpeg.loadBinary(new VideoMakerTaskCallback(this));
        }
        catch (FFmpegNotSupportedException fbe) {
            this.showUnsupportedDialog();
        }
        this.appBarFrame = (AppBarLayout)this.findViewById(R.id.appBarFrame);
        this.videoMusicLayout = (LinearLayout)this.findViewById(R.id.llVideoMusic);
        final AppBarLayout appBarEffect = (AppBarLayout)this.findViewById(R.id.appBarEffect);
        (this.checkDataText = (TextView)this.findViewById(R.id.tvCheckData)).setOnClickListener((View.OnClickListener)this);
        this.toolsTabs = (TabLayout)this.findViewById(R.id.tabsToolsMenu);
        final TabLayout tabs = this.toolsTabs;
        if (tabs != null) {
            tabs.setTabTextColors(ContextCompat.getColor(this, R.color.textColorPrimary), ContextCompat.getColor(this, R.color.textColorPrimary));
            this.toolsTabs.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));
            // Tabs are added as Theme, Music, Duration, positions 0 to 2, the same order as the
            // ToolType indexes.
            final TabLayout.Tab themeTab = this.toolsTabs.newTab();
            themeTab.setText("Theme");
            this.toolsTabs.addTab(themeTab);
            final TabLayout.Tab musicTab = this.toolsTabs.newTab();
            musicTab.setText("Music");
            this.toolsTabs.addTab(musicTab);
            final TabLayout.Tab durationTab = this.toolsTabs.newTab();
            durationTab.setText("Duration");
            this.toolsTabs.addTab(durationTab);
        }
        this.toolsTabs.setOnTabSelectedListener(new VideoMakerTabListener(this));
        this.findViewById(R.id.rlAddMusic).setOnClickListener((View.OnClickListener)this);
        this.changeMusicButton = (Button)this.findViewById(R.id.btnMusicChange);
        this.deleteMusicButton = (Button)this.findViewById(R.id.btnDeleteMusic);
        this.deleteMusicButton.setOnClickListener((View.OnClickListener)this);
        // hasMusic is still false on a new screen, so the delete button starts hidden.
        if (!this.hasMusic) {
            this.deleteMusicButton.setVisibility(View.GONE);
        }
        this.changeMusicButton.setOnClickListener((View.OnClickListener)this);
        this.songNameText = (TextView)this.findViewById(R.id.txt_playesongname);
        this.artistNameText = (TextView)this.findViewById(R.id.txt_songartistname);
        this.bottomSlideImage = (ImageView)this.findViewById(R.id.img_bottom_slideone);
        // Both lists are built only after listGap and checkDataText are set, since their heights
        // use listGap and setupFrameList hides checkDataText.
        this.setupFrameList();
        this.setupFilterList();
        ((RelativeLayout)this.findViewById(R.id.rlVideoView)).getLayoutParams().height = b.h.b.ScreenSize.width;
        this.borderImage = (ImageView)this.findViewById(R.id.iv_video_border);
        // The preview starts last, once seekBar, the end label and userImage have been found.
        this.startPlayback();
        // The play and pause buttons only swap each other's visibility; they do not touch the
        // player or the slideshow.
        this.pauseButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                VideoMakerActivity.this.playButton.setVisibility(View.VISIBLE);
                VideoMakerActivity.this.pauseButton.setVisibility(View.GONE);
            }
        });
        this.playButton.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                VideoMakerActivity.this.playButton.setVisibility(View.GONE);
                VideoMakerActivity.this.pauseButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onSaveClicked() {
        showNameDialog();
    }

    /**
     * Shows an interstitial, then opens ShareActivity with the saved path under "path_new". A
     * Timer polls the ad class's static flags every 5 ms: while an ad is showing it waits for
     * interstitialDone, and when none is showing it goes on at once. Either way both flags are
     * cleared and the timer is cancelled before the share screen starts, so each call opens it
     * once.
     */
    public void showInterstitialThenShare(final String path) {
        Google_Intertitial.showInterstitial(this);
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                if (Google_Intertitial.showingAd) {
                    if (Google_Intertitial.interstitialDone) {
                        String.valueOf("" + Google_Intertitial.interstitialDone);
                        Google_Intertitial.interstitialDone = false;
                        Google_Intertitial.showingAd = false;
                        timer.cancel();
                        final Intent intent = new Intent((Context)VideoMakerActivity.this, ShareActivity.class);
                        intent.putExtra("path_new", path);
                        VideoMakerActivity.this.startActivity(intent);
                    }
                    else
                    {
                        String.valueOf("" + Google_Intertitial.interstitialDone);
                    }
                }
                else {
                    Google_Intertitial.interstitialDone = false;
                    Google_Intertitial.showingAd = false;
                    timer.cancel();
                    final Intent intent = new Intent((Context)VideoMakerActivity.this, ShareActivity.class);
                    intent.putExtra("path_new", path);
                    VideoMakerActivity.this.startActivity(intent);
                }
            }
        }, 0L, 5L);
    }

    /**
     * Builds the horizontal filter list from the ints of group 1 in GroupRepository. Its height is
     * what is left after the video area, two 50 dp bars and listGap; with the 1080 × 1920 example
     * and listGap 270 that is 1920 − (300 + 270 + 1080) = 270 px, equal to listGap.
     */
    public final void setupFilterList() {
        this.filterList.clear();
        final int[] nativeData = GroupRepository.getGroups().get(1).bounds;
        this.filterList = new IntArrayList(nativeData);
        final int recyclerHeight = b.h.b.ScreenSize.height - (this.dpToPx(50.0f) * 2 + this.listGap + b.h.b.ScreenSize.width);
        final RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_filter_video);
        recyclerView.getLayoutParams().height = recyclerHeight;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.filterAdapter = new FilterAdapter(this, this.filterList, recyclerHeight, true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(this.filterAdapter);
    }

    /**
     * Builds the frame list from group 0 the same way, but only when it has more than one entry,
     * and then hides the check-data text. With one entry or none nothing is built, showToolPanel
     * shows the check-data text, and tapping it calls this again.
     */
    public final void setupFrameList() {
        this.frameList.clear();
        final int[] nativeData = GroupRepository.getGroups().get(0).bounds;
        this.frameList = new IntArrayList(nativeData);
        if (this.frameList.size() > 1) {
            this.checkDataText.setVisibility(View.GONE);
            final int recyclerHeight = b.h.b.ScreenSize.height - (this.dpToPx(50.0f) * 2 + this.listGap + b.h.b.ScreenSize.width);
            final RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.recycler_frame_video);
            recyclerView.getLayoutParams().height = recyclerHeight;
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.frameAdapter = new FilterAdapter(this, this.frameList, recyclerHeight, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(this.frameAdapter);
        }
    }


    /**
     * Sets the overlay shown over the preview. A null path only clears the image, leaving
     * hasCustomImage and framePath as they were. Any other path sets the flag, so the next save
     * goes through step 111 and overlayFrame, and stores the path as framePath. An empty path sets
     * both but decodes nothing, leaving the view without a bitmap.
     */
    public void setThemeImage(final String path) {
        if (path == null) {
            this.borderImage.setImageResource(android.R.color.transparent);
        }
        else {
            VideoMakerActivity.hasCustomImage = true;
            this.framePath = path;
            final ImageView borderImage = this.borderImage;
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty((CharSequence)path)) {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPurgeable = true;
                options.inInputShareable = true;
                // decodeFile returns null when the file cannot be decoded, which also leaves the
                // view empty.
                bitmap = BitmapFactory.decodeFile(path, options);
            }
            borderImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Restarts the slideshow from image 0 and plays Mp3Cutter.mp3 from external storage, replacing
     * any existing player, then schedules the stop task again.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request 3 is the only request started here, so this branch runs on any return from
        // MusicActivity, also when the result is not RESULT_OK.
        if (resultCode == RESULT_OK || requestCode == 3) {
            // progressRunnable is removed from timerHandler and not posted again in this method;
            // the seek bar then moves with the per-second player updater.
            this.timerHandler.removeCallbacks(this.progressRunnable);
            this.slideshowHandler.removeCallbacks(this.slideshowRunnable);
            this.loadImage(SortAndEditActivity.selectedImages.get(0), this.userImage);
            this.slideIndex = 1;
            this.slideshowHandler.postDelayed(this.slideshowRunnable, (long)this.slideDurationMs);
            MusicPlayer.getInstance().reset();
            final int songduration = this.slideDurationMs * SortAndEditActivity.selectedImages.size();
            final String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)songduration) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours((long)songduration)), TimeUnit.MILLISECONDS.toSeconds((long)songduration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)songduration)));
            // With no player yet, one is created for the file and a per-second updater is started,
            // as in startPlayback.
            if (this.mediaPlayer == null) {
                final String extstore = String.valueOf(Environment.getExternalStorageDirectory());
                // Same file copyRawAudio writes to, so the player gets whatever audio was last
                // written there.
                this.audioFile = new File(extstore + "/GalroNo/.audio/Mp3Cutter.mp3");
                this.mediaPlayer = MediaPlayer.create((Context)this, Uri.parse(this.audioFile.getAbsolutePath()));
                this.mediaPlayer.start();
                this.seekBar.setMax(songduration / 1000);
                this.seekEndText.setText((CharSequence)("" + hms));
                final Handler handler = new Handler();
                this.runOnUiThread((Runnable)new Runnable() {
                    @Override
                    public void run() {
                        if (VideoMakerActivity.this.mediaPlayer != null) {
                            int s = VideoMakerActivity.this.mediaPlayer.getCurrentPosition() / 1000;
                            VideoMakerActivity.this.seekBar.setProgress(s);
                            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long)(1000 * s)) - TimeUnit.MINUTES.toMinutes(TimeUnit.MILLISECONDS.toHours((long)(1000 * s))), TimeUnit.MILLISECONDS.toSeconds((long)(1000 * s)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long)(1000 * s))));
                            VideoMakerActivity.this.seekStartText.setText((CharSequence)("" + hms));
                        }
                        if (!VideoMakerActivity.this.isDestroyed()) {
                            handler.postDelayed((Runnable)this, 1000L);
                        }
                    }
                });
            }
            else {
                // The old player is stopped, reset and released, and then the field is replaced.
                // The per-second updater reads the field, so it moves to the new player.
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
                final String extstore = String.valueOf(Environment.getExternalStorageDirectory());
                this.audioFile = new File(extstore + "/GalroNo/.audio/Mp3Cutter.mp3");
                this.mediaPlayer = MediaPlayer.create((Context)this, Uri.parse(this.audioFile.getAbsolutePath()));
                this.mediaPlayer.start();
            }
            final Handler handler2 = new Handler();
            final MediaPlayer player = this.mediaPlayer;
            // Stops this player one second after the slideshow's length unless it has been
            // replaced meanwhile, just as in startPlayback.
            handler2.postDelayed((Runnable)new Runnable() {
                @Override
                public void run() {
                    if (player != null && player == VideoMakerActivity.this.mediaPlayer && player.isPlaying()) {
                        player.stop();
                    }
                }
            }, (long)(songduration + 1000));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the self-reposting slideshow and progress, and frees the player.
        this.slideshowHandler.removeCallbacksAndMessages(null);
        this.timerHandler.removeCallbacksAndMessages(null);
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The player is stopped and reset but stays assigned; onDestroy releases it.
        super.onBackPressed();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
        }
    }

    /**
     * Handles the music buttons and the check-data text, each branch picked by view id.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btnDeleteMusic) {
            this.deleteMusicButton.setVisibility(View.GONE);
            this.changeMusicButton.setVisibility(View.VISIBLE);
            this.updateMusicInfo(null);
            // A playing player is stopped; any player is then released and cleared. A null
            // mediaPlayer makes showNameDialog and the 111 step skip the audio merge.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            this.mediaPlayer = null;
            this.hasMusic = false;
            // The duration comes back from the table, so index 7 gives 4000 ms, and a duration
            // that was not in durationValues is replaced here.
            this.slideDurationMs = (int)this.durationValues[this.durationIndex];
            this.slideshowHandler.removeCallbacks(this.slideshowRunnable);
            this.timerHandler.removeCallbacks(this.progressRunnable);
            this.loadImage(SortAndEditActivity.selectedImages.get(0), this.userImage);
            this.slideIndex = 1;
            this.slideshowHandler.postDelayed(this.slideshowRunnable, (long)this.slideDurationMs);
            // The seconds count restarts at 0 along with the slideshow.
            this.resetProgress();
        }
        else if (v.getId() == R.id.btnMusicChange) {
            // The current track is stopped and reset before the picker opens; onActivityResult
            // then releases it and builds the new player.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
            }
            this.startActivityForResult(new Intent((Context)this, MusicActivity.class), 3);
        }
        else if (v.getId() == R.id.rlAddMusic) {
            // Opens the same picker without touching the current player.
            this.startActivityForResult(new Intent((Context)this, MusicActivity.class), 3);
        }
        else if (v.getId() == R.id.tvCheckData) {
            // Re-runs both list builds, which is how a frame list that had too few entries can
            // appear later.
            this.setupFilterList();
            this.setupFrameList();
        }
    }

    public void loadImage(final String uri, final ImageView view) {

        final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().build();
        final ImageLoader imageLoader = ImageLoader.getInstance();
        final StringBuilder sb = new StringBuilder();
        sb.append("file:///");
        sb.append(uri);
        imageLoader.displayImage(sb.toString(), view, defaultOptions);
    }

    @Override
    public void onBackClick() {
        this.onBackPressed();
    }


    // Copies the raw audio into external storage; returns whether the audio folder already existed.
    public boolean copyRawAudio(final int n) {
        byte[] buffer;
        // The whole resource is read in one call into a buffer sized by available().
        try (InputStream openRawResource = this.getBaseContext().getResources().openRawResource(n)) {
            final int available = openRawResource.available();
            buffer = new byte[available];
            openRawResource.read(buffer);
        }
        catch (IOException ex) {
            // false is also what a new folder returns; startPlayback ignores the result and tests
            // audioFile instead.
            return false;
        }
        final String s = Environment.getExternalStorageDirectory() + "/GalroNo/.audio/";
        final boolean b = new File(s).exists();
        // The folder is created when missing so the file write below can succeed.
        if (!b) {
            new File(s).mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(s + "Mp3Cutter.mp3")) {
            fos.write(buffer);
            fos.flush();
            // audioFile is set only after write and flush return, so a failed copy leaves it
            // unchanged (null on a new screen) and startPlayback then creates no player.
            this.audioFile = new File(s + "Mp3Cutter.mp3");
        }
        catch (FileNotFoundException ex2) {
            return false;
        }
        catch (IOException ex3) {
            return false;
        }
        return b;
    }

    /**
     * Renders the slideshow with no theme and no track straight to the output file as step 114, so
     * saving takes one FFmpeg run.
     */
    public final void createVideoWithName(final String videoName) {
        FileUtils.makeDir(FileUtils.getTempDir());
        // The count covers every file in the frames folder and picks between the single-photo and
        // the numbered-frames command.
        final int length = new File(FileUtils.getFramesDir()).listFiles().length;
        String.valueOf("Size input frame: " + length);
        // Seconds per slide, fractions kept: 2500 ms gives 2.5.
        final float ts = this.slideDurationMs / 1000f;
        String.valueOf("" + ts);
        // Both fields point at the output file, since the 114 success branch checks slideVideoPath
        // and shares outputPath.
        this.slideVideoPath = FileUtils.getOutputDir() + "/" + videoName + ".mp4";
        this.outputPath = FileUtils.getOutputDir() + "/" + videoName + ".mp4";
        // One frame uses the single-photo command on .0.jpg; otherwise the pattern .%d.jpg names
        // the numbered frames.
        if (length == 1) {
            this.runFfmpeg(VideoFrames.singlePhotoCommand(FileUtils.getFramesDir() + "/.0.jpg", this.slideVideoPath, ts, this.videoHeight), 114);
            return;
        }
        this.runFfmpeg(VideoFrames.framesCommand(ts, FileUtils.getFramesDir() + "/.%d.jpg", this.slideVideoPath, this.videoHeight), 114);
    }

    /**
     * Same rendering as createVideoWithName, but to a hidden file in the temp folder as step 111,
     * whose success branch then adds the theme, the track or both.
     */
    public final void createSlideVideo() {
        FileUtils.makeDir(FileUtils.getTempDir());
        final int length = new File(FileUtils.getFramesDir()).listFiles().length;
        String.valueOf("Size input frame: " + length);
        final float ts = this.slideDurationMs / 1000f;
        String.valueOf("" + ts);
        this.slideVideoPath = FileUtils.getTempDir() + "/.slide_video_tmp.mp4";
        if (length == 1) {
            this.runFfmpeg(VideoFrames.singlePhotoCommand(FileUtils.getFramesDir() + "/.0.jpg", this.slideVideoPath, ts, this.videoHeight), 111);
            return;
        }
        this.runFfmpeg(VideoFrames.framesCommand(ts, FileUtils.getFramesDir() + "/.%d.jpg", this.slideVideoPath, this.videoHeight), 111);
    }

    /**
     * Returns the length in milliseconds from the file's duration metadata. If that metadata is
     * missing, Long.parseLong receives null and throws NumberFormatException.
     */
    public long getVideoDuration(final String path) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource((Context)this, Uri.fromFile(new File(path)));
        final String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
        return Long.parseLong(duration);
    }

    /**
     * Fills the music panel from a picked Song: album art through Glide for the song id, with a
     * placeholder and disk caching, plus title and artist; then it swaps the buttons and sets
     * hasMusic. A null song only blanks the two texts, leaving the buttons and hasMusic to the
     * caller, as the delete branch of onClick does.
     */
    public void updateMusicInfo(final Song music){
        if (music != null) {
            final String imageUri = "content://media/external/audio/media/" + music.id + "/albumart";
            final DrawableTypeRequest<String> request = Glide.with(this).load(imageUri);
            request.centerCrop();
            request.placeholder(R.mipmap.bg_default_album_art);
            request.diskCacheStrategy(DiskCacheStrategy.ALL);
            request.into(this.bottomSlideImage);
            this.songNameText.setText((CharSequence)music.title);
            this.artistNameText.setText((CharSequence)music.artist);
            this.deleteMusicButton.setVisibility(View.VISIBLE);
            this.changeMusicButton.setVisibility(View.GONE);
            this.hasMusic = true;
        }
        else {
            this.songNameText.setText((CharSequence)"");
            this.artistNameText.setText((CharSequence)"");
        }
    }

    /**
     * Merges audio into the slide video as a temp file, step 112; used when a theme still has to
     * be overlaid.
     */
    public void mergeAudio(final String videoPath, final String audioPath) {
        this.audioVideoPath = FileUtils.getTempDir() + "/.audio_video_tmp.mp4";
        this.runFfmpeg(VideoFrames.addAudioCommand(videoPath, audioPath, this.audioVideoPath), 112);
    }

    /**
     * Merges audio straight into the output file, step 113, when no theme is set.
     */
    public void mergeAudioAndSave(final String videoPath, final String audioPath, final String fileName) {
        this.audioVideoPath = FileUtils.getOutputDir() + "/" + fileName + ".mp4";
        this.outputPath = FileUtils.getOutputDir() + "/" + fileName + ".mp4";
        this.runFfmpeg(VideoFrames.addAudioCommand(videoPath, audioPath, this.audioVideoPath), 113);
    }

    /**
     * Overlays framePath on the video at its top-left corner, re-encodes the picture as MPEG-4 at
     * quality 3 and copies the audio stream, writing the output file as step 113.
     */
    public void overlayFrame(final String videoPath, final String outputName) {
        this.outputPath = FileUtils.getOutputDir() + "/" + outputName + ".mp4";
        String.valueOf("frameCurrentPath create = " + this.framePath);
        String.valueOf("" + videoPath);
        String.valueOf("" + this.framePath);
        String.valueOf("" + this.outputPath);
        // The command is split on single spaces, so no path in it may contain a space;
        // showNameDialog already removes spaces from the name.
        this.runFfmpeg(("-i " + videoPath + " -i " + this.framePath + " -filter_complex [0:v][1:v]overlay=0:0 -vcodec mpeg4 -q:v 3 -acodec copy " + this.outputPath).split(" "), 113);
    }

    // process: 110 merge video, 111 temporary slide video, 112 add audio,
    // 113 final saved video, 114 slide video written straight to the output
    public final void runFfmpeg(final String[] cmd, final int process) {
        // Runs one FFmpeg command; the success branch for its process code starts the next step,
        // so a save has one command in flight at a time.
        try {
            this.ffmpeg.execute(cmd, new FFmpegExecuteResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(final String message) {
                    // The message is chosen by process code; 114 reuses the text of 113.
                    switch (process) {
                        case 110: {
                            VideoMakerActivity.this.showToast("Merge video fail");
                            break;
                        }
                        case 111: {
                            VideoMakerActivity.this.showCenteredToast("Create slide video failure");
                            final String s = "Loi: " + message;
                            break;
                        }
                        case 112: {
                            VideoMakerActivity.this.showToast("Add audio to video failure");
                            break;
                        }
                        case 113: {
                            VideoMakerActivity.this.showToast("Add Frame to video failure");
                            break;
                        }
                        case 114: {
                            VideoMakerActivity.this.showToast("Add Frame to video failure");
                            break;
                        }
                    }
                    // The chain stops here, so the save dialog closes.
                    VideoMakerActivity.this.saveDialog.dismiss();
                }

                @Override
                public void onProgress(final String message) {
                }

                @Override
                public void onSuccess(final String message) {
                    // Success chains: no theme or track is 114 alone; a track only is 111 then 113
                    // through mergeAudioAndSave; a theme only is 111 then 113 through
                    // overlayFrame; both is 111, 112, then 113 through overlayFrame on the merged
                    // file.
                    switch (process) {
                        case 110: {
                            VideoMakerActivity.this.mergeAudio(VideoMakerActivity.this.slideVideoPath, VideoMakerActivity.this.tempPath);
                            break;
                        }
                        case 111: {
                            String.valueOf("onSuccess: " + message);
                            // The temp slide video must exist before its duration is read; the
                            // branches below test the same two fields showNameDialog used to
                            // choose this step.
                            if (new File(VideoMakerActivity.this.slideVideoPath).exists()) {
                                final String videoPath = VideoMakerActivity.this.slideVideoPath;
                                VideoMakerActivity.this.onProcessFinished();
                                VideoMakerActivity.this.videoDuration = VideoMakerActivity.this.getVideoDuration(VideoMakerActivity.this.slideVideoPath);
                                if (VideoMakerActivity.this.mediaPlayer == null && VideoMakerActivity.hasCustomImage) {
                                    VideoMakerActivity.this.overlayFrame(VideoMakerActivity.this.slideVideoPath, VideoMakerActivity.this.videoName);
                                }
                                else if (VideoMakerActivity.hasCustomImage && VideoMakerActivity.this.mediaPlayer != null) {
                                    VideoMakerActivity.this.mergeAudio(VideoMakerActivity.this.slideVideoPath, VideoMakerActivity.this.audioFile.getAbsolutePath());
                                }
                                else if (!VideoMakerActivity.hasCustomImage && VideoMakerActivity.this.mediaPlayer != null) {
                                    VideoMakerActivity.this.mergeAudioAndSave(VideoMakerActivity.this.slideVideoPath, VideoMakerActivity.this.audioFile.getAbsolutePath(), VideoMakerActivity.this.videoName);
                                }
                            }
                            break;
                        }
                        case 112: {
                            // The next step runs only when the merged temp file exists.
                            if (new File(VideoMakerActivity.this.audioVideoPath).exists()) {
                                final String tempPath = VideoMakerActivity.this.tempPath;
                                // tempPath is deleted only when it is non-empty.
                                if (!TextUtils.isEmpty((CharSequence)tempPath)) {
                                    FileUtils.deleteFile(new File(tempPath));
                                }
                                final String videoPath = VideoMakerActivity.this.audioVideoPath;
                                VideoMakerActivity.this.onProcessFinished();
                                VideoMakerActivity.this.hasMusic = true;
                                // With a theme set, the merged file becomes overlayFrame's input,
                                // and overlayFrame writes the final file as step 113.
                                if (VideoMakerActivity.hasCustomImage) {
                                    VideoMakerActivity.this.overlayFrame(VideoMakerActivity.this.audioVideoPath, VideoMakerActivity.this.videoName);
                                }
                            }
                            break;
                        }
                        // 113 ends every chain that reaches it: the flag is set, the share flow
                        // starts and the progress dialog closes.
                        case 113: {
                            VideoMakerActivity.this.saved = true;
                            VideoMakerActivity.this.showInterstitialThenShare(VideoMakerActivity.this.outputPath);
                            VideoMakerActivity.this.saveDialog.dismiss();
                            break;
                        }
                        case 114: {
                            // 114 already wrote the final file, so its duration is read and the
                            // share flow opens as after 113.
                            if (new File(VideoMakerActivity.this.slideVideoPath).exists()) {
                                final String videoPath2 = VideoMakerActivity.this.slideVideoPath;
                                VideoMakerActivity.this.onProcessFinished();
                                VideoMakerActivity.this.videoDuration = VideoMakerActivity.this.getVideoDuration(VideoMakerActivity.this.slideVideoPath);
                                VideoMakerActivity.this.saved = true;
                                VideoMakerActivity.this.showInterstitialThenShare(VideoMakerActivity.this.outputPath);
                                VideoMakerActivity.this.saveDialog.dismiss();
                            }
                            break;
                        }
                    }
                }
            });
        }
        catch (FFmpegCommandAlreadyRunningException ex) {
            // If a command is already running, execute throws and this command is not started, so
            // no handler callback follows for it.
            final String s = "FFmpegCommandAlreadyRunningException: " + ex.getMessage();
        }
    }

    /**
     * Does nothing; runFfmpeg calls it when the 111, 112 or 114 step succeeds, before the next
     * step is chosen.
     */
    public void onProcessFinished() {
    }

}
