/*
 * Robolectric tests that drive the music path from start to finish: an ffmpeg-made song is served
 * by a fake media-store provider, listed in MusicActivity, trimmed in TrimMusicActivity, and the
 * cut file is handed back to VideoMakerActivity's preview. The static songs list is state shared
 * between each test and the Media provider, so it must be filled before the list screen queries.
 * makeSong writes the file and also registers its probed length with ShadowMediaPlayer, so the
 * shadow player can report that length. waitFor alternates real sleeps with main-looper time, so
 * background decoding can finish and its posted results can run. The second test covers back,
 * Apply with no pick, and songs that cannot be decoded.
 */
package destiny.moviemaker.Utils;

import static destiny.moviemaker.Utils.VideoMakerActivityTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import destiny.moviemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import shared.music.state.SelectedMusic;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Choosing a song in MusicActivity, trimming it in TrimMusicActivity, and the hand-off to the video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrimMusicTest {

    /**
     * Rows for the Media provider's cursor, one Object[] per song, in the column order _id, title,
     * artist, duration (milliseconds as text) and _data path. It is static so the provider
     * instance that Robolectric creates reads what the test added.
     */
    static final List<Object[]> songs = new ArrayList<>();

    /** The media store's audio table: the songs the test made. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection and sort order and returns every row in songs, so any
         * query to the "media" authority sees the same list.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "duration", "_data"});
            songs.forEach(cursor::addRow);
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static double seconds(File file) throws Exception {
        // Reads the container duration in seconds, printed bare by csv=p=0, for example about 8.0
        // for makeSong's tone; run fails the test on a nonzero exit.
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** An 8 s MP3 tone that swells and fades, with ffmpeg's ID3 tag and Info frame. */
    static File makeSong(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        // A 440 Hz sine times abs(sin(PI*t/4)), which is 0 at 0 s, 4 s and 8 s and 1 at 2 s and 6
        // s, so the song rises and falls twice. It is mono at 128k with a title tag.
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "aevalsrc=0.8*sin(2*PI*440*t)*abs(sin(PI*t/4)):s=44100:d=8",
                "-ac", "1", "-b:a", "128k", "-metadata", "title=Waves", file.getPath());
        // The probed seconds become whole milliseconds, truncated by the int cast (8.0 s gives
        // 8000), and are keyed by the file path the player will open.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo((int) (seconds(file) * 1000), 0));
        return file;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus 20 ms of looper time, about 5 s of wall time;
        // the assert after the loop fails at this point if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void chooseTrimAndHandToTheVideo() throws Exception {
        File song = makeSong("Music/Waves.mp3");
        // Registers Media under the "media" authority, so MusicActivity's media-store query lands
        // in the provider above.
        Robolectric.setupContentProvider(Media.class, "media");
        songs.clear();
        // The duration column is the probed length as text, so the list formats the same 8000 ms
        // that the shadow player was given.
        songs.add(new Object[]{7L, "Waves", "Tester", String.valueOf((int) (seconds(song) * 1000)), song.getPath()});

        // The video maker, with one photo, opens the music list for request 3.
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The static image list is set directly, so the video maker opens with this single photo.
        SortAndEditActivity.selectedImages = new ArrayList<>();
        SortAndEditActivity.selectedImages.add(photo.getPath());
        File raw = new File("src/main/res/raw/audio.mp3");
        // The bundled track is registered under its android.resource URI with its probed length,
        // so the maker's preview player can load it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://destiny.moviemaker/" + R.raw.audio),
                new ShadowMediaPlayer.MediaInfo((int) (seconds(raw) * 1000), 0));
        VideoMakerActivity maker = Robolectric.buildActivity(VideoMakerActivity.class).setup().get();
        maker.findViewById(R.id.btnMusicChange).performClick();
        // Kept so that the music screen's result can be delivered against this same request later.
        Intent pick = shadowOf(maker).getNextStartedActivity();
        MusicActivity list = Robolectric.buildActivity(MusicActivity.class, pick).setup().get();
        // The list fills in the background; the wait stops only once exactly one row is shown.
        waitFor(() -> list.songList.getChildCount() == 1);
        View row = list.songList.getChildAt(0);
        assertEquals("Waves", ((TextView) row.findViewById(R.id.inflate_allsong_textsongname)).getText().toString());
        // The 8000 ms duration reads as 0:08, followed by the artist after a bar.
        assertEquals("0:08 | Tester", ((TextView) row.findViewById(R.id.inflate_allsong_textsongArtisName_duration)).getText().toString());
        Screens.save(list, "music-list");
        // Clicking the row stores the path in SelectedMusic.path and finishes the list, which also
        // starts the trim screen with the intent read below.
        row.performClick();
        assertEquals(song.getPath(), SelectedMusic.path);
        assertTrue(list.isFinishing());

        Intent open = shadowOf(list).getNextStartedActivity();
        TrimMusicActivity trim = Robolectric.buildActivity(TrimMusicActivity.class, open).setup().get();
        // The progress dialog shows while the song is decoded; the wait needs it dismissed and the
        // waveform to hold frames.
        Dialog loading = trim.progressDialog;
        assertEquals(loading, ShadowDialog.getLatestDialog());
        waitFor(() -> !loading.isShowing() && trim.waveformView.numFrames > 0);
        assertEquals(View.VISIBLE, trim.waveformView.getVisibility());
        assertEquals("0:00 - 0:08", trim.timeText.getText().toString());

        // Keep 2.0 s to 5.0 s: 44100 Hz frames of 1152 samples.
        trim.endBar.setProgress(191);
        trim.startBar.setProgress(77);
        // Whole seconds are truncated, so 4.989 s shows as 0:04, not 0:05.
        assertEquals("0:02 - 0:04", trim.timeText.getText().toString());
        trim.startBar.setProgress(191);
        // Moving the start onto the end (191) leaves startFrame at 190, one frame before the end.
        assertEquals(190, trim.startFrame);
        trim.startBar.setProgress(77);
        Screens.save(trim, "trim");

        trim.findViewById(R.id.trim_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trim.audioSource.isPlaying());
        // Play seeks to the start frame's time, 2011 ms for frame 77, checked within 100 ms.
        assertEquals(2011, trim.audioSource.mediaPlayer.getCurrentPosition(), 100);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(trim.audioSource.isPlaying());
        // After 4 s of looper time playback has stopped at the end frame, 4989 ms for frame 191.
        assertEquals(4989, trim.audioSource.mediaPlayer.getCurrentPosition(), 50);

        trim.findViewById(R.id.trim_save).performClick();
        waitFor(trim::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(trim).getResultCode());
        // Save writes to a fixed path under GalroNo/.audio.
        File cut = new File(Environment.getExternalStorageDirectory(), "GalroNo/.audio/Mp3Cutter.mp3");
        // The cut keeps 191 − 77 = 114 frames, 114 × 1152 / 44100 ≈ 2.978 s.
        assertEquals(114 * 1152 / 44100.0, seconds(cut), 0.03);
        // A full decode at error level prints nothing, so every frame of the cut decodes.
        assertEquals("", run("ffmpeg", "-v", "error", "-i", cut.getPath(), "-f", "null", "-"));

        // MusicActivity finished with RESULT_CANCELED; request 3 still restarts the preview with the cut.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cut.getPath()), new ShadowMediaPlayer.MediaInfo((int) (seconds(cut) * 1000), 0));
        shadowOf(maker).receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
        // The maker's player now holds the cut's path, not the bundled track.
        assertEquals(DataSource.toDataSource(cut.getPath()), shadowOf(maker.mediaPlayer).getDataSource());
        assertTrue(maker.mediaPlayer.isPlaying());
    }

    @Test
    public void backCancelsAndAnUnreadableSongShowsNoWaveform() throws Exception {
        Robolectric.setupContentProvider(Media.class, "media");
        MusicActivity list = Robolectric.buildActivity(MusicActivity.class).setup().get();
        // Back on a list with no pick gives RESULT_CANCELED and finishes the list.
        list.toolbar.backView.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());

        // Apply before any song was picked on this screen: the song of an earlier visit is not trimmed.
        File song = makeSong("Music/Waves.mp3");
        SelectedMusic.path = song.getPath();
        MusicActivity again = Robolectric.buildActivity(MusicActivity.class).setup().get();
        again.findViewById(R.id.btnApply).performClick();
        // A trim screen opened from Apply finishes itself at once.
        assertTrue(Robolectric.buildActivity(TrimMusicActivity.class, shadowOf(again).getNextStartedActivity()).setup().get().isFinishing());
        assertEquals("Pick a song first", ShadowToast.getTextOfLatestToast());

        File other = new File(song.getParent(), "Waves.m4a");
        // The same MP3 data under an .m4a name is rejected for its extension.
        assertTrue(song.renameTo(other));
        File broken = new File(song.getParent(), "Broken.mp3");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // 5000 zero bytes under an .mp3 name pass the extension check but cannot be decoded.
            out.write(new byte[5000]);
        }
        String[] said = {"Bad Extension", "The song could not be read"};
        for (int i = 0; i < 2; i++) {
            // Round 0 uses the renamed file and round 1 the broken one; the toast text in said
            // matches by index.
            SelectedMusic.path = (i == 0 ? other : broken).getPath();
            // Built with no intent, so the screen reads only SelectedMusic.path.
            TrimMusicActivity trim = Robolectric.buildActivity(TrimMusicActivity.class).setup().get();
            String why = said[i];
            waitFor(() -> !trim.progressDialog.isShowing() && why.equals(ShadowToast.getTextOfLatestToast()));
            // Neither failure leaves a decoded sound file or waveform gains.
            assertNull(trim.soundFile);
            assertNull(trim.waveformView.gains);
            // With no sound file, Save only shows the toast and the screen stays open.
            trim.findViewById(R.id.trim_save).performClick();
            assertEquals("This song cannot be cut; pick an MP3", ShadowToast.getTextOfLatestToast());
            assertFalse(trim.isFinishing());
        }
    }
}
