/*
 * Robolectric tests of VideoMakerActivity's preview, tool tabs and saving, plus helpers that shell
 * out to ffmpeg and ffprobe to check the real files produced. open() makes the GalroNo folders and
 * three solid-colour photos, passes through SortAndEditActivity's Save, and keeps the
 * ActivityController in a static field so a test can drive the lifecycle. Pixel checks decode a
 * 2x2 crop of one frame and compare it with near's tolerance, while until polls the main looper
 * for up to about 30 s as background work runs. save() registers the temporary video's duration
 * with the metadata shadow, then answers the name dialog.
 */
package destiny.moviemaker.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import destiny.moviemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h600dp")
public class VideoMakerActivityTest {
    /**
     * Photo i is filled with PHOTOS[i], so the slide in slot i should show that colour.
     */
    static final int[] PHOTOS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Set by open(); the lifecycle test uses it to pause, stop and destroy the maker.
     */
    static ActivityController<VideoMakerActivity> controller;

    public static String run(String... cmd) throws Exception {
        // stderr is merged into stdout, so a failing command's error text becomes the assert
        // message; the exit code must be 0.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out.trim();
    }

    public static String probe(File f, String entries) throws Exception {
        // default=nw=1:nk=1 prints bare values one per line, for example "video\naudio" for
        // codec_type over two streams.
        return run("ffprobe", "-v", "error", "-show_entries", entries, "-of", "default=nw=1:nk=1", f.getPath());
    }

    public static int pixel(File video, double t, int x, int y) throws Exception {
        // Seeks to t seconds, takes one frame, crops 2x2 at (x, y) and writes raw rgb24; only the
        // first pixel's three bytes are used.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", "" + t, "-i", video.getPath(), "-frames:v", "1",
                "-vf", "crop=2:2:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] b = p.getInputStream().readAllBytes();
        p.waitFor();
        // & 255 turns Java's signed bytes into 0–255 channel values.
        return Color.rgb(b[0] & 255, b[1] & 255, b[2] & 255);
    }

    public static boolean near(int c, int want) {
        // The sum of channel differences must stay under 90; JPEG red near (250, 5, 0) is 10 away
        // from Color.RED and passes.
        return Math.abs(Color.red(c) - Color.red(want)) + Math.abs(Color.green(c) - Color.green(want))
                + Math.abs(Color.blue(c) - Color.blue(want)) < 90;
    }

    static int shown(ImageView view) {
        Drawable d = view.getDrawable();
        // With no drawable, or no intrinsic size, the result is 0, which is at least 255 away from
        // each PHOTOS colour.
        if (d == null || d.getIntrinsicWidth() <= 0) return 0;
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        // The drawable is drawn at its intrinsic size and sampled at the centre pixel.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Idles the main looper, while background work goes on, until the condition holds. */
    static boolean until(BooleanSupplier condition) throws Exception {
        // At most 3000 rounds of idle plus a 10 ms sleep, about 30 s; it returns false instead of
        // failing, so callers assert the result.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    static boolean shows(ImageView view, int color) throws Exception {
        return until(() -> near(shown(view), color));
    }

    static Intent started(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found; the result is null if nothing
        // started in time.
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static File root() {
        return new File(Environment.getExternalStorageDirectory(), "GalroNo");
    }

    /** Photos made and picked, then the sort screen's Save: returns the video maker it opens. */
    static VideoMakerActivity open() throws Exception {
        // The same folder set that MenuTest expects the menu to create.
        for (String folder : new String[]{".Images", ".ImagesTMP", ".VideoTMP", "MyVideos", ".Effects", ".Frames", ".audio"}) {
            new File(root(), folder).mkdirs();
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < PHOTOS.length; i++) {
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(PHOTOS[i]);
            // 400x300 JPEGs named .0.jpg, .1.jpg and .2.jpg in .ImagesTMP, in PHOTOS order.
            File file = new File(root(), ".ImagesTMP/." + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths.add(file.getPath());
        }
        File raw = new File("src/main/res/raw/audio.mp3");
        // The bundled track needs a known length before the preview's player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://destiny.moviemaker/" + R.raw.audio),
                new ShadowMediaPlayer.MediaInfo(millis(raw), 0));
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SortAndEditActivity.class).putStringArrayListExtra("ARRAY_IMAGE", paths);
        SortAndEditActivity sort = Robolectric.buildActivity(SortAndEditActivity.class, pick).setup().get();
        sort.toolbar.saveView.performClick();
        Intent intent = started(sort);
        assertEquals(VideoMakerActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume; the controller is kept for later lifecycle calls.
        return (controller = Robolectric.buildActivity(VideoMakerActivity.class, intent).setup()).get();
    }

    static int millis(File media) throws Exception {
        // Seconds from ffprobe, truncated to whole milliseconds.
        return (int) (Double.parseDouble(probe(media, "format=duration")) * 1000);
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search that checks the view itself first and returns the first match in
        // child order, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void save(VideoMakerActivity vm, String name, int millis) {
        // The metadata shadow answers the duration query for the temporary slide video's file URI
        // with the given milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(vm, Uri.fromFile(new File(root(), ".VideoTMP/.slide_video_tmp.mp4"))),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "" + millis);
        vm.toolbar.saveView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name dialog's EditText is found by type, because the dialog's layout has no id to
        // look up here.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tab(VideoMakerActivity vm, int index) {
        ((ViewGroup) vm.toolsTabs.getChildAt(0)).getChildAt(index).performClick();
    }

    @Test
    public void makesTheVideoWithFrameAndMusic() throws Exception {
        VideoMakerActivity vm = open();
        // The sort screen's 2 s reaches the preview; one slide chain shows each photo in turn.
        assertEquals("00:06", vm.seekEndText.getText().toString());
        assertTrue(shows(vm.userImage, Color.RED));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shows(vm.userImage, Color.GREEN));
        assertTrue(vm.mediaPlayer.isPlaying());
        File mp3 = new File(root(), ".audio/Mp3Cutter.mp3");
        // Mp3Cutter.mp3 starts as a byte-for-byte copy of the bundled track.
        assertEquals(new File("src/main/res/raw/audio.mp3").length(), mp3.length());
        assertEquals("00:02", vm.seekStartText.getText().toString());

        tab(vm, 0);
        assertEquals(View.VISIBLE, vm.appBarFrame.getVisibility());
        RecyclerView frames = vm.findViewById(R.id.recycler_frame_video);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 picks a frame; it is written to .Frames/.IMG.png, shown in borderImage and kept in
        // framePath.
        frames.getChildAt(1).performClick();
        File frame = new File(root(), ".Frames/.IMG.png");
        assertTrue(until(() -> vm.borderImage.getDrawable() != null));
        assertTrue(frame.length() > 0);
        assertEquals(frame.getPath(), vm.framePath);
        ImageView thumb = frames.getChildAt(1).findViewById(R.id.imgThumbImage);
        until(() -> thumb.getDrawable() != null);
        Screens.save(vm, "video-maker-frame"); // starts Glide's cross-fade, drawn again once it is done
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Screens.save(vm, "video-maker-frame");

        tab(vm, 1);
        assertEquals(View.VISIBLE, vm.videoMusicLayout.getVisibility());
        vm.findViewById(R.id.rlAddMusic).performClick();
        // Add-music starts the music screen for request code 3.
        assertEquals(3, shadowOf(vm).getNextStartedActivityForResult().requestCode);
        Intent music = shadowOf(vm).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), music.getComponent().getClassName());
        // Overwrites the cut with a 5 s 660 Hz tone, as a trim would, before the result arrives.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=660:duration=5", mp3.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(millis(mp3), 0));
        // Even a cancelled result reloads the preview with the cut and restarts the slides at the
        // first photo.
        shadowOf(vm).receiveResult(music, Activity.RESULT_CANCELED, null);
        assertEquals(DataSource.toDataSource(mp3.getPath()), shadowOf(vm.mediaPlayer).getDataSource());
        assertTrue(shows(vm.userImage, Color.RED));

        tab(vm, 2);
        AlertDialog durations = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(durations.getWindow().getDecorView(), ListView.class);
        // The duration dialog offers 10 choices, with the current per-photo time checked.
        assertEquals(10, list.getCount());
        assertEquals("2s", list.getItemAtPosition(list.getCheckedItemPosition()).toString()); // the sort screen's time
        // Item 5 gives 2.5 s per photo: 7.5 s ends as 00:07, and after 2.5 s the second photo
        // shows.
        list.performItemClick(list.getChildAt(5), 5, 5);
        durations.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:07", vm.seekEndText.getText().toString());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(shows(vm.userImage, Color.GREEN));

        // 3 photos of 2.5 s each under 5 s of music: the photos decide the length.
        save(vm, "my video", 7500);
        // The progress dialog stays up while ffmpeg renders, and is gone by the time the share
        // screen starts.
        assertTrue(vm.saveDialog.isShowing());
        Intent share = started(vm);
        File video = new File(root(), "MyVideos/myvideo.mp4");
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video.getPath(), share.getStringExtra("path_new"));
        assertFalse(vm.saveDialog.isShowing());
        assertEquals(7.5, Double.parseDouble(probe(video, "format=duration")), 0.2);
        assertEquals("video\naudio", probe(video, "stream=codec_type"));
        // Square 720x720 output, with video and audio streams.
        assertEquals("720\n720", probe(video, "stream=width,height"));
        for (int i = 0; i < PHOTOS.length; i++) {
            // Samples the centre at 2.25, 4.75 and 7.25 s, each 0.25 s before a slot ends.
            assertTrue(near(pixel(video, i * 2.5 + 2.25, 360, 360), PHOTOS[i]));
        }
        // With a frame picked, the corner pixel comes from the frame, not from the photo.
        assertTrue(near(pixel(video, 0.5, 4, 4), Color.rgb(255, 179, 0)));

        vm.toolbar.backView.performClick();
        assertTrue(vm.isFinishing());
    }

    @Test
    public void laterVideoWithoutFrameTakesTheMusicOnlyStepAndNamesAreChecked() throws Exception {
        VideoMakerActivity.hasCustomImage = true; // left by a frame picked for an earlier video
        VideoMakerActivity vm = open();
        // An empty name falls back to MovieMaker followed by digits.
        save(vm, "", 6000);
        String path = started(vm).getStringExtra("path_new");
        assertTrue(path, path.matches(".*/MyVideos/MovieMaker\\d+\\.mp4"));
        File video = new File(path);
        assertEquals("video\naudio", probe(video, "stream=codec_type"));
        assertEquals(6.0, Double.parseDouble(probe(video, "format=duration")), 0.2);
        // With no frame picked on this screen, the corner shows the red photo even though
        // hasCustomImage was true.
        assertTrue(near(pixel(video, 0.5, 4, 4), Color.RED));

        // Reusing an existing video's name is refused with a toast, and the name dialog stays
        // open.
        save(vm, video.getName().replace(".mp4", ""), 6000);
        assertEquals(vm.getString(R.string.type_name_exited), ShadowToast.getTextOfLatestToast());
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(find(again.getWindow().getDecorView(), EditText.class));
        again.dismiss();

        // ffmpeg fails when the frames are gone: its toast shows.
        for (File frame : new File(root(), ".Images").listFiles()) frame.delete();
        save(vm, "broken", 6000);
        // The failure is reported from background work, so the toast is polled for.
        assertTrue(until(() -> "Create slide video failure".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(vm.saveDialog.isShowing());
        // No output file is left behind after the failure.
        assertFalse(new File(root(), "MyVideos/broken.mp4").exists());
    }

    @Test
    public void aSecondDurationKeepsItsMusicAndLeavingEndsThePreview() throws Exception {
        VideoMakerActivity vm = open();
        File mp3 = new File(root(), ".audio/Mp3Cutter.mp3");
        // The cut's length must be known, because deleting the music reloads the player from this
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(millis(mp3), 0));
        vm.findViewById(R.id.btnDeleteMusic).performClick(); // the first OK then starts its own tick
        for (int i = 0; i < 2; i++) {
            // Each round opens the duration dialog and accepts the checked choice, then runs 3 s
            // of looper time.
            tab(vm, 2);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        // 9 s in: the earlier stops (7 s after open and after the first OK) leave the second OK's 8 s track playing.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(vm.mediaPlayer.isPlaying());
        // Destroying the maker must remove all of its main-looper callbacks.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Once 5 s more have run, nothing is left scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void musicThatWasRemovedOrNotCopiedIsLeftOut() throws Exception {
        File audio = new File(root(), ".audio");
        root().mkdirs();
        // A plain file at the .audio path blocks the folder, so the copy of the track fails.
        assertTrue(audio.createNewFile()); // the track cannot be copied
        for (String name : new String[]{"silent", "quiet"}) {
            VideoMakerActivity vm = open();
            if (name.equals("silent")) {
                // Without the copied track the preview has no player; the blocking file is then
                // removed.
                assertNull(vm.mediaPlayer);
                assertTrue(audio.delete());
            } else {
                ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS); // the track has stopped
                // The music is removed after the track ends, so the saved video must leave the
                // audio out.
                vm.findViewById(R.id.btnDeleteMusic).performClick();
            }
            File video = new File(root(), "MyVideos/" + name + ".mp4");
            // Registers the final video's length too, for this music-less save.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(vm, Uri.fromFile(video)), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
            save(vm, name, 6000);
            assertEquals(video.getPath(), started(vm).getStringExtra("path_new"));
            assertFalse(vm.saveDialog.isShowing());
            // The output has only a video stream.
            assertEquals("video", probe(video, "stream=codec_type"));
        }
    }
}
