package destiny.moviemaker.Utils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import app.galrono.actions.AdWaitTask;
import app.galrono.actions.AudioLoadThread;
import app.galrono.actions.TrimProgressListener;
import app.galrono.actions.audio.AudioLoader;
import app.galrono.actions.audio.AudioSource;
import app.galrono.actions.music.SongLoader;

import com.ru.admaster.Google_Intertitial;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.music.WaveformView;

import shared.music.state.SelectedMusic;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Cuts the song chosen in MusicActivity: shows its waveform, lets the user move the start and end,
 * plays that part, and saves it as GalroNo/.audio/Mp3Cutter.mp3, the track VideoMakerActivity
 * reloads.
 */
public class TrimMusicActivity extends BaseAppCompat implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // The loading dialog (dialog_save with its bar and percent label), dismissed by AudioLoadThread.
    public Dialog progressDialog;
    public File sourceFile;
    public volatile AudioLoader soundFile;
    public AudioSource audioSource;
    public volatile boolean keepLoading;
    public long lastProgressTime;

    public WaveformView waveformView;
    public TextView timeText;
    public SeekBar startBar;
    public SeekBar endBar;
    public int startFrame;
    public int endFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_music);
        putActivityName("TrimMusicActivity");

        waveformView = (WaveformView) findViewById(R.id.waveform);
        timeText = (TextView) findViewById(R.id.trim_time);
        startBar = (SeekBar) findViewById(R.id.trim_start);
        endBar = (SeekBar) findViewById(R.id.trim_end);
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        ((Button) findViewById(R.id.trim_play)).setOnClickListener(this);
        ((Button) findViewById(R.id.trim_save)).setOnClickListener(this);

        // Apply in MusicActivity may come here before any song was picked.
        if (SelectedMusic.path == null || !new File(SelectedMusic.path).isFile()) {
            showCenteredToast("Pick a song first");
            finish();
            return;
        }
        sourceFile = new File(SelectedMusic.path);

        // Made here, before the thread starts, because the thread dismisses it.
        progressDialog = new Dialog(this, R.style.DialogTheme78);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.dialog_save);
        TextView percentText = (TextView) progressDialog.findViewById(R.id.tv_start);
        SeekBar progressBar = (SeekBar) progressDialog.findViewById(R.id.seekbar);
        percentText.setText("0%");
        progressDialog.show();

        keepLoading = true;
        new AudioLoadThread(this, new TrimProgressListener(this, progressBar, percentText)).start();
    }

    /**
     * Shows the loaded song's waveform with the whole song chosen from frame start on.
     */
    public void finishLoading(AudioLoader sound, int start) {
        int first = Math.min(start, sound.numFrames - 1);
        // The bars report each change, so the frames are set again once both bars are in place.
        startBar.setMax(sound.numFrames);
        endBar.setMax(sound.numFrames);
        endBar.setProgress(sound.numFrames);
        startBar.setProgress(first);
        startFrame = first;
        endFrame = sound.numFrames;
        waveformView.setGains(sound.frameGains, sound.numFrames);
        updateTrim();
        waveformView.setVisibility(View.VISIBLE);
    }

    public void updateTrim() {
        waveformView.setMarkers(startFrame, endFrame);
        timeText.setText(SongLoader.formatDuration(soundFile.frameToMs(startFrame)) + " - "
                + SongLoader.formatDuration(soundFile.frameToMs(endFrame)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (soundFile == null) {
            return;
        }
        // The start stays at least one frame before the end.
        if (seekBar == startBar) {
            if (progress >= endFrame) {
                seekBar.setProgress(endFrame - 1);
                return;
            }
            startFrame = progress;
        } else {
            if (progress <= startFrame) {
                seekBar.setProgress(startFrame + 1);
                return;
            }
            endFrame = progress;
        }
        updateTrim();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trim_play:
                if (audioSource == null) {
                    return;
                }
                if (audioSource.isPlaying()) {
                    audioSource.pause();
                } else if (!audioSource.play(soundFile.frameToMs(startFrame), soundFile.frameToMs(endFrame))) {
                    showCenteredToast("This song cannot be played");
                }
                break;

            case R.id.trim_save:
                saveTrim();
                break;
        }
    }

    /**
     * Writes the chosen frames to Mp3Cutter.mp3, then leaves once no ad is showing.
     */
    public void saveTrim() {
        if (soundFile == null) {
            showCenteredToast("This song cannot be cut; pick an MP3");
            return;
        }
        if (audioSource != null) {
            audioSource.pause();
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/GalroNo/.audio");
        dir.mkdirs();
        // Written beside the target first, so cutting Mp3Cutter.mp3 itself does not read a file
        // being overwritten.
        File tmp = new File(dir, ".Mp3Cutter.tmp");
        try {
            soundFile.write(tmp, startFrame, endFrame - startFrame);
        } catch (IOException e) {
            e.printStackTrace();
            tmp.delete();
            showCenteredToast("The song could not be saved");
            return;
        }
        if (!tmp.renameTo(new File(dir, "Mp3Cutter.mp3"))) {
            showCenteredToast("The song could not be saved");
            return;
        }
        Google_Intertitial.showInterstitial(this);
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new AdWaitTask(this, timer), 0, 5);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioSource != null) {
            audioSource.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a load still running; its waveform is then never set up.
        keepLoading = false;
        if (audioSource != null) {
            audioSource.release();
        }
    }
}
