/*
 * Tests the saved-video list, the share screen and the player. Helpers make real MP4s through
 * VideoMakerActivityTest.run with ffmpeg and ffprobe, register each one's duration and first frame
 * with Robolectric's metadata retriever, and set modification times that decide list order.
 * openStudio builds StudioVideoActivity and polls until rows or the empty view appear. The tests
 * follow a row through ShareActivity to PreviewVideoActivity and check ordering and filtering, the
 * empty view's create button, the rate dialog, the per-app send intents and the shared content
 * URI.
 */
package destiny.moviemaker.Utils;

import static destiny.moviemaker.Utils.VideoMakerActivityTest.run;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.VideoPlayer.UniversalMediaController1;
import destiny.moviemaker.Utils.activities.PickImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StudioTest {

    static File dir() {
        // The studio lists files from GalroNo/MyVideos under Robolectric's external storage.
        return new File(Environment.getExternalStorageDirectory(), "GalroNo/MyVideos");
    }

    /** Makes a real MP4 with ffmpeg; the retriever learns its ffprobe duration and its first frame. */
    static File video(String name, double seconds, long modified) throws Exception {
        File file = new File(dir(), name);
        file.getParentFile().mkdirs();
        // ffmpeg renders its testsrc pattern at 160x120 and 10 frames per second for the given
        // seconds, overwriting any earlier file.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=10",
                "-t", String.valueOf(seconds), "-c:v", "mpeg4", file.getPath());
        // Extracts the first frame to a PNG beside the video; it is deleted once it has been
        // decoded.
        run("ffmpeg", "-y", "-loglevel", "error", "-i", file.getPath(), "-frames:v", "1", file.getPath() + ".png");
        String probed = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath());
        // The probed seconds are stored as rounded milliseconds under key 9, so 3.0 becomes
        // "3000", which the row shows as "00:03".
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                9, String.valueOf(Math.round(Double.parseDouble(probed.trim()) * 1000)));
        // Glide reads the frame through a file descriptor: name it by the file it is open on.
        DataSource.setFileDescriptorTransform((fd, offset) -> pathOf(fd));
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1, BitmapFactory.decodeFile(file.getPath() + ".png"));
        new File(file.getPath() + ".png").delete();
        // Sets the time the list sorts on.
        file.setLastModified(modified);
        return file;
    }

    static String pathOf(FileDescriptor fd) {
        try {
            // Reads FileDescriptor's private int field by reflection and resolves /proc/self/fd/N
            // to the open file's path; any failure falls back to fd.toString().
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + field.getInt(fd))).toString();
        } catch (Exception e) {
            return fd.toString();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 10 ms looper time plus a 10 ms sleep, about 3 s; it returns quietly
        // on timeout, so callers assert afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    static StudioVideoActivity openStudio() throws InterruptedException {
        StudioVideoActivity studio = Robolectric.buildActivity(StudioVideoActivity.class).setup().get();
        // Waits for either outcome, since a folder with no videos never produces rows.
        waitFor(() -> studio.recyclerView.getChildCount() > 0 || studio.emptyLayout.getVisibility() == View.VISIBLE);
        return studio;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void createdVideoIsListedSharedAndPreviewed() throws Exception {
        File video = video("My_Video_1.mp4", 3, System.currentTimeMillis());
        StudioVideoActivity studio = openStudio();
        View row = studio.recyclerView.getChildAt(0);
        assertEquals("My_Video_1.mp4", text(row, R.id.video_name));
        assertEquals("00:03", text(row, R.id.video_duration));
        ImageView thumb = row.findViewById(R.id.video_thumb);
        // Glide cross-fades from the placeholder to the video's frame.
        waitFor(() -> thumb.getDrawable() instanceof TransitionDrawable);
        assertTrue(thumb.getDrawable() instanceof TransitionDrawable);
        // Both shots use the same name, so the second, taken after 500 ms of fade, overwrites the
        // first.
        Screens.save(studio, "studio"); // the first draw starts the fade
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Screens.save(studio, "studio");

        row.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(studio).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), started[0].getComponent().getClassName());
        // The row click passes the video's absolute path as "path_new".
        assertEquals(video.getAbsolutePath(), started[0].getStringExtra("path_new"));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started[0]).setup().get();
        assertEquals(video.getAbsolutePath(), share.pathText.getText().toString());
        waitFor(() -> share.thumbImage.getDrawable() instanceof GlideDrawable);
        Screens.save(share, "share");
        // Tapping the thumbnail container opens the player.
        share.relativeContainer.performClick();
        Intent preview = shadowOf(share).getNextStartedActivity();
        assertEquals(PreviewVideoActivity.class.getName(), preview.getComponent().getClassName());

        ActivityController<PreviewVideoActivity> screen = Robolectric.buildActivity(PreviewVideoActivity.class, preview).setup();
        PreviewVideoActivity player = screen.get();
        assertEquals(video.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
        assertTrue(player.videoView.isPlaybackActive());
        // The duration is set first so that the seeks below stay within the video.
        shadowOf(player.videoView).setDuration(3000);
        player.videoView.seekTo(1200);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Screens.save(player, "preview");
        screen.pause();
        assertFalse(player.videoView.isPlaybackActive());
        // Seeking while paused must not count, because resume goes back to the 1200 it left at and
        // plays again.
        player.videoView.seekTo(0);
        screen.resume();
        assertEquals(1200, player.videoView.getCurrentPosition());
        assertTrue(player.videoView.isPlaybackActive());
        // The user pauses at 1500: leaving and coming back again keeps it paused there.
        player.videoView.seekTo(1500);
        ((UniversalMediaController1) player.findViewById(R.id.media_controller)).playButton.performClick();
        // After the user pauses, a pause and resume keeps playback stopped at 1500.
        screen.pause().resume();
        assertFalse(player.videoView.isPlaybackActive());
        assertEquals(1500, player.videoView.getCurrentPosition());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // Back from the list finishes the studio.
        studio.toolbar.backView.performClick();
        assertTrue(studio.isFinishing());
    }

    @Test
    public void listIsNewestFirstWithoutFilesThatHaveNoDuration() throws Exception {
        // Modification times 2e12, 1e12 and 3e12 ms give the order c, a, b, newest first.
        video("a.mp4", 1, 2_000_000_000_000L);
        video("b.mp4", 2, 1_000_000_000_000L);
        video("c.mp4", 4, 3_000_000_000_000L);
        // notes.txt has no registered duration, so it is left out of the list.
        File text = new File(dir(), "notes.txt");
        Files.write(text.toPath(), new byte[]{1});
        StudioVideoActivity studio = openStudio();
        RecyclerView list = studio.recyclerView;
        assertEquals(3, list.getChildCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) names[i] = text(list.getChildAt(i), R.id.video_name);
        assertArrayEquals(new String[]{"c.mp4", "a.mp4", "b.mp4"}, names);
        // The first two rows share a top and the third starts below them, which shows a two-column
        // layout.
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
        assertTrue(list.getChildAt(2).getTop() > list.getChildAt(0).getBottom());
    }

    @Test
    public void withoutVideosTheEmptyViewOffersCreate() throws Exception {
        StudioVideoActivity studio = openStudio();
        // An empty folder shows the empty view, whose create button opens PickImageActivity.
        assertEquals(View.VISIBLE, studio.emptyLayout.getVisibility());
        studio.findViewById(R.id.btn_create).performClick();
        assertEquals(PickImageActivity.class.getName(), shadowOf(studio).getNextStartedActivity().getComponent().getClassName());
        Screens.save(studio, "studio_empty");
    }

    @Test
    public void shareSendsTheContentUriToInstalledAppsAndRates() throws Exception {
        File video = video("clip.mp4", 1, System.currentTimeMillis());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("path_new", video.getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Tracks the most recently built ShareActivity, since each new build may show the rate
        // dialog again.
        ShareActivity shown = share;

        // "No, thanks" closes the dialog and it comes back next time; "Rate" opens the store and it stays away.
        String[] texts = {"Rate", "No, thanks", "Later"};
        int[] which = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL};
        // "No, thanks" starts nothing and the dialog returns on the next build; "Rate" opens the
        // store link, and after that no dialog appears.
        for (int tap : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            for (int i = 0; i < 3; i++) assertEquals(texts[i], rate.getButton(which[i]).getText().toString());
            rate.getButton(tap).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(rate.isShowing());
            Intent store = shadowOf(shown).getNextStartedActivity();
            assertEquals(tap == AlertDialog.BUTTON_POSITIVE ? "market://details?id=destiny.moviemaker" : null,
                    store == null ? null : store.getDataString());
            // Clears the latest dialog so that the next build's dialog, or its absence, is what
            // gets checked.
            ShadowDialog.reset();
            shown = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        }
        assertNull(ShadowDialog.getLatestDialog());

        View[] buttons = {share.whatsappButton, share.instagramButton, share.facebookButton};
        String[] apps = {"Whatsapp", "Instagram", "Facebook"};
        String[] packages = {"com.whatsapp", "com.instagram.android", "com.facebook.katana"};
        // For each app, before its package is installed the tap shows a toast and starts nothing;
        // afterwards it sends ACTION_SEND to that package.
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals("Please Install " + apps[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());
            PackageInfo app = new PackageInfo();
            app.packageName = packages[i];
            shadowOf(share.getPackageManager()).installPackage(app);
            buttons[i].performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The provider URI mirrors the file's place under external storage, and reading it
            // must return the file's exact bytes.
            assertEquals("content://destiny.moviemaker.provider/external/GalroNo/MyVideos/clip.mp4", uri.toString());
            try (InputStream in = share.getContentResolver().openInputStream(uri)) {
                assertArrayEquals(Files.readAllBytes(video.toPath()), in.readAllBytes());
            }
        }

        // The chooser opens from the scan's callback, which Robolectric's scanner never calls.
        share.moreButton.performClick();
        // The check stops at the media scan request for the video's path.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(video.getPath()));
    }
}
