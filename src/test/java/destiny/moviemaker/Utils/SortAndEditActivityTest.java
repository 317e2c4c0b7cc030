/*
 * Exercises SortAndEditActivity through its grid. The tests write synthetic JPEGs to external
 * storage, open the screen with an "ARRAY_IMAGE" extra, and drive it with synthesised touches on
 * grid cells and button clicks. They check the adapter's lists and the static selectedImages list.
 * photo and photos create the files, open builds the screen and idles, touch sends single events
 * at a cell's centre, and find and assertColour inspect dialogs and decoded bitmaps. The tests
 * cover reordering, deletion, the slide-duration dialog, the editor round trip, saving square
 * crops for VideoMakerActivity, and Glide's handling of a recycled cell.
 */
package destiny.moviemaker.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.grid.PhotoGridAdapter;

import destiny.moviemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SortAndEditActivityTest {

    /** A w x h JPEG in three bands, edge|middle|edge, side by side when wide, stacked when tall. */
    static String photo(String name, int w, int h, int edge, int middle) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(edge);
        Paint paint = new Paint();
        paint.setColor(middle);
        // A wide image gets a vertical middle band from w/3 to 2w/3, and a square or tall one a
        // horizontal band. For 900x300 the red band spans x 300 to 600, so a centred 300x300
        // square crop is entirely the middle colour, which the save checks rely on.
        if (w > h) canvas.drawRect(w / 3f, 0, w * 2 / 3f, h, paint);
        else canvas.drawRect(0, h / 3f, w, h * 2 / 3f, paint);
        // The returned path, under Robolectric's external storage directory, is the string the
        // activity later receives.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".jpg");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    static List<String> photos(int n) throws Exception {
        List<String> paths = new ArrayList<>();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        // With only five colours, n above 5 throws ArrayIndexOutOfBoundsException; edge and middle
        // are equal, so each file is one flat 320x320 colour.
        for (int i = 0; i < n; i++) paths.add(photo("p" + i, 320, 320, colours[i], colours[i]));
        return paths;
    }

    /** Opens the screen with the intent PickImageActivity builds. */
    static SortAndEditActivity open(List<String> paths) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortAndEditActivity.class);
        // The paths are copied into an ArrayList because putStringArrayListExtra takes one and
        // Arrays.asList does not return that type.
        intent.putStringArrayListExtra("ARRAY_IMAGE", new ArrayList<>(paths));
        SortAndEditActivity activity = Robolectric.buildActivity(SortAndEditActivity.class, intent).setup().get();
        idle(300);
        return activity;
    }

    static void idle(int ms) throws InterruptedException {
        // Idles in 10 ms slices with real sleeps between them, so work finished on other threads
        // can post back to the main looper. idle(300) makes 30 rounds, and anything under 10 ms
        // makes none.
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void touch(SortAndEditActivity a, int action, int cell) {
        View at = a.gridView.getChildAt(cell);
        long t = SystemClock.uptimeMillis();
        // One pointer at the cell's centre in grid coordinates, with down time equal to event
        // time, so a DOWN does not count as a long press by itself.
        MotionEvent e = MotionEvent.obtain(t, t, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        a.gridView.dispatchTouchEvent(e);
        e.recycle();
    }

    static void drag(SortAndEditActivity a, int from, int to) throws InterruptedException {
        touch(a, MotionEvent.ACTION_DOWN, from);
        touch(a, MotionEvent.ACTION_MOVE, to);
        touch(a, MotionEvent.ACTION_UP, to);
        idle(300);
    }

    /**
     * Picks paths by index: order(paths, 1, 0, 2, 3) is the list with its first two entries
     * swapped.
     */
    static List<String> order(List<String> p, int... i) {
        List<String> out = new ArrayList<>();
        for (int k : i) out.add(p.get(k));
        return out;
    }

    static String label(SortAndEditActivity a, int i) {
        return ((TextView) a.gridView.getChildAt(i).findViewById(R.id.posImage)).getText().toString();
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that can match v itself and returns the first match in child order,
        // or null when none is found.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static void assertColour(int expected, Bitmap b, int x, int y) {
        int p = b.getPixel(x, y);
        // Each channel must be within 39 of the expected value to allow for JPEG loss and scaling;
        // a failure reports the pixel in hex.
        assertTrue(Integer.toHexString(p), Math.abs(Color.red(p) - Color.red(expected)) < 40
                && Math.abs(Color.green(p) - Color.green(expected)) < 40 && Math.abs(Color.blue(p) - Color.blue(expected)) < 40);
    }

    @Test
    public void sortDeleteTimeEditAndSave() throws Exception {
        // Wide, tall, square and 4:3 images whose middle colours are red, green, blue and yellow.
        List<String> paths = Arrays.asList(photo("wide", 900, 300, Color.BLUE, Color.RED),
                photo("tall", 300, 900, Color.BLUE, Color.GREEN),
                photo("blue", 320, 320, Color.BLUE, Color.BLUE), photo("yellow", 640, 480, Color.YELLOW, Color.YELLOW));
        SortAndEditActivity a = open(paths);
        // Three columns for four photos gives two rows, with cells labelled 1 to 4 by position.
        assertEquals(3, a.gridView.getNumColumns());
        assertEquals(4, a.gridView.getChildCount());
        for (int i = 0; i < 4; i++) assertEquals(String.valueOf(i + 1), label(a, i));
        // With four photos the initial slide time is 2 s, while a single photo starts at 5 s, as a
        // later test shows.
        assertEquals("Time(2s)", a.timeText.getText().toString());
        Screens.save(a, "sort-grid");

        // Swap, then drag the first photo onto the second; the drop leaves drag mode.
        a.findViewById(R.id.btnSwap).performClick();
        // The swap button turns drag mode on directly, without a long press.
        assertTrue(a.gridView.isEditMode());
        touch(a, MotionEvent.ACTION_DOWN, 0);
        touch(a, MotionEvent.ACTION_MOVE, 1);
        idle(50);
        // The cells show the new order while the photo is still held.
        assertEquals(order(paths, 1, 0, 2, 3), a.adapter.paths);
        // adapter.paths changes during the drag, but selectedImages is compared only after the
        // drop.
        Screens.save(a, "sort-drag");
        touch(a, MotionEvent.ACTION_UP, 1);
        idle(300);
        assertFalse(a.gridView.isEditMode());
        assertEquals(order(paths, 1, 0, 2, 3), SortAndEditActivity.selectedImages);

        // Delete mode: the third photo's icon removes it.
        a.findViewById(R.id.btnDelete).performClick();
        // Waits for the cells to be rebound with their delete icons before one is tapped.
        idle(100);
        Screens.save(a, "sort-delete");
        // Cell 2 still holds paths.get(2), the blue square, so removing it leaves 1, 0, 3.
        a.gridView.getChildAt(2).findViewById(R.id.imgeDelDrop).performClick();
        idle(200);
        assertEquals(order(paths, 1, 0, 3), SortAndEditActivity.selectedImages);
        assertEquals(3, a.gridView.getChildCount());

        // Time: ten entries, the current one checked; 3s then OK.
        a.findViewById(R.id.btnTime).performClick();
        idle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        assertEquals(10, list.getCount());
        // Index 4 is the checked entry while the label reads 2s; the click on index 6 below gives
        // 3s.
        assertTrue(list.isItemChecked(4));
        Screens.save(dialog.getWindow().getDecorView(), "sort-time-dialog");
        list.performItemClick(null, 6, 6);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(dialog.isShowing());
        assertEquals("Time(3s)", a.timeText.getText().toString());

        // A tap opens the editor (request 245); RESULT_OK rebuilds the grid from the paths.
        a.gridView.performItemClick(a.gridView.getChildAt(1), 1, a.adapter.getItemId(1));
        // Cell 1 now holds paths.get(0) after the swap, so that path is what the editor receives.
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EditPhotoActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(245, edit.requestCode);
        assertEquals(paths.get(0), edit.intent.getStringExtra("path_new"));
        shadowOf(a).clearNextStartedActivities();
        // RESULT_OK with empty data makes the screen rebuild its items from the current order and
        // renumber the labels.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent());
        idle(100);
        assertEquals(order(paths, 1, 0, 3), a.adapter.items);
        assertEquals("3", label(a, 2));
        Screens.save(a, "sort-edited");

        // Save: the progress dialog counts, square middle crops are written in order, then the video maker.
        a.toolbar.saveView.performClick();
        // The counter reads 0/3 right after the click, before any image has been written.
        assertEquals("0/3", a.percentText.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(a.progressDialog2.getWindow().getDecorView(), "sort-save-dialog");
        Intent video = null;
        // Polls for up to 500 rounds of about 10 ms each until the VideoMakerActivity intent
        // appears, because the crops are written while the looper is idled.
        for (int i = 0; i < 500 && video == null; i++) {
            idle(10);
            video = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(video);
        assertEquals(VideoMakerActivity.class.getName(), video.getComponent().getClassName());
        // The chosen 3 s reaches the video maker as a float extra.
        assertEquals(3f, video.getFloatExtra("SENT_DURATION", 0), 0);
        assertEquals("3/3", a.percentText.getText().toString());
        assertFalse(a.progressDialog2.isShowing());
        File frames = new File(Environment.getExternalStorageDirectory(), "GalroNo/.Images");
        // Frames are named .0.jpg, .1.jpg and so on in grid order, so the expected middles follow
        // the order tall, wide, yellow.
        int[] middles = {Color.GREEN, Color.RED, Color.YELLOW};
        for (int i = 0; i < 3; i++) {
            Bitmap thumb = BitmapFactory.decodeFile(new File(frames, "." + i + ".jpg").getPath());
            int s = thumb.getWidth();
            // Each crop is a square as wide as ScreenSize.width.
            assertEquals(b.h.b.ScreenSize.width, s);
            assertEquals(s, thumb.getHeight());
            // Sampling 8 pixels in from opposite corners shows the crop is the centre square: for
            // the wide and tall images, their blue edges lie outside it.
            assertColour(middles[i], thumb, 8, 8);
            assertColour(middles[i], thumb, s - 8, s - 8);
        }
        // R.raw.audio is 8.05 s long (ffprobe).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8046, 0));
        VideoMakerActivity maker = Robolectric.buildActivity(VideoMakerActivity.class, video).setup().get();
        assertEquals(3000, maker.slideDurationMs);

        // The toolbar back button finishes the screen.
        a.toolbar.backView.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dragsSwapInStepAndDeleteTakesTheTappedPosition() throws Exception {
        // Five single-colour squares, so each cell is told apart by its path alone.
        List<String> p = photos(5);
        SortAndEditActivity a = open(p);
        // A long press picks the first photo up; straight down over the fourth swaps the two (no shift).
        touch(a, MotionEvent.ACTION_DOWN, 0);
        // One second of looper time without movement lets the long press fire and enter drag mode.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(a.gridView.isEditMode());
        // Cell 3 sits directly below cell 0 in three columns, so the move swaps the two, giving 3,
        // 1, 2, 0, 4, rather than shifting 1 and 2 along.
        touch(a, MotionEvent.ACTION_MOVE, 3);
        touch(a, MotionEvent.ACTION_UP, 3);
        idle(300);
        assertEquals(order(p, 3, 1, 2, 0, 4), SortAndEditActivity.selectedImages);
        // The three lists must agree after every drop.
        assertEquals(SortAndEditActivity.selectedImages, a.adapter.items);
        assertEquals(SortAndEditActivity.selectedImages, a.adapter.paths);

        // A second drag, in swap mode, over two cells in one go.
        a.findViewById(R.id.btnSwap).performClick();
        // Each step swaps the held photo with the cell it passes: [3,1,2,0,4] becomes [3,1,4,0,2]
        // over cell 2, then [3,4,1,0,2] over cell 1.
        touch(a, MotionEvent.ACTION_DOWN, 4);
        touch(a, MotionEvent.ACTION_MOVE, 2);
        touch(a, MotionEvent.ACTION_MOVE, 1);
        touch(a, MotionEvent.ACTION_UP, 1);
        idle(300);
        assertEquals(order(p, 3, 4, 1, 0, 2), SortAndEditActivity.selectedImages);
        assertEquals(SortAndEditActivity.selectedImages, a.adapter.items);
        assertEquals(SortAndEditActivity.selectedImages, a.adapter.paths);
        // The labels follow position, not the photo, so they still read 1 to 5.
        for (int i = 0; i < 5; i++) assertEquals(String.valueOf(i + 1), label(a, i));
        Screens.save(a, "sort-dragged-twice");

        // Deletes go by position, after the icons are bound again.
        a.findViewById(R.id.btnDelete).performClick();
        idle(50);
        // Cell 4 holds p2, which leaves [3,4,1,0].
        a.gridView.getChildAt(4).findViewById(R.id.imgeDelDrop).performClick();
        idle(50);
        // A single delete ends delete mode, so the button is pressed again before the next icon is
        // tapped.
        assertFalse(a.adapter.editMode);
        a.findViewById(R.id.btnDelete).performClick();
        idle(50);
        // Cell 0 holds p3, which leaves [4,1,0].
        a.gridView.getChildAt(0).findViewById(R.id.imgeDelDrop).performClick();
        idle(50);
        assertEquals(order(p, 4, 1, 0), SortAndEditActivity.selectedImages);
        assertEquals(SortAndEditActivity.selectedImages, a.adapter.items);
        assertEquals(3, a.gridView.getChildCount());
    }

    @Test
    public void durationLabelsMatchTheValuesAndOnePhotoStartsAtFiveSeconds() throws Exception {
        SortAndEditActivity a = open(photos(1));
        assertEquals("Time(5s)", a.timeText.getText().toString());
        // The label and the value at durationIndex must agree.
        assertEquals(5f, a.durationValues[a.durationIndex], 0);
        assertEquals(10, a.durationOptions.length);
        for (int i = 0; i < 10; i++) {
            float v = a.durationValues[i];
            // Whole values print without ".0", so 5.0 reads "5s", while others print as Java
            // renders the float, so 1.5 would read "1.5s".
            assertEquals((v == (int) v ? String.valueOf((int) v) : String.valueOf(v)) + "s", a.durationOptions[i]);
        }
    }

    @Test
    public void aRecycledCellKeepsTheLaterPhoto() throws Exception {
        // The activity only serves as the context and parent for a separate adapter.
        SortAndEditActivity a = open(photos(1));
        // Two photos the grid has not loaded, so neither is in Glide's cache yet.
        PhotoGridAdapter g = new PhotoGridAdapter(a, Arrays.asList(photo("old", 320, 320, Color.RED, Color.RED),
                photo("new", 320, 320, Color.GREEN, Color.GREEN)), 3, 100);
        // The second photo is shown once, so Glide's memory cache answers it at once from then on.
        View first = g.getView(1, null, a.gridView);
        // Loading position 1 first puts the green photo into Glide's memory cache.
        idle(500);
        assertColour(Color.GREEN, ((BitmapDrawable) ((ImageView) first.findViewById(R.id.item_img)).getDrawable()).getBitmap(), 100, 100);
        // A fresh cell starts decoding the first photo, then is recycled for the second before it lands.
        View cell = g.getView(0, null, a.gridView);
        // Passing the cell back as convertView must return that same view, so the red load for
        // position 0 is still pending on it.
        assertSame(cell, g.getView(1, cell, a.gridView));
        idle(1500);
        // The cell must end up green, so the late red result for the earlier position must not
        // overwrite it.
        assertColour(Color.GREEN, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.item_img)).getDrawable()).getBitmap(), 100, 100);
    }
}
