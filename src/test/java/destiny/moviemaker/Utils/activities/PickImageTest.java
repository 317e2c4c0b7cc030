/*
 * Robolectric tests that drive the photo picker against a fake MediaStore. The static rows list
 * acts as the images table, and the Media provider serves it for every query. photo writes real
 * JPEGs on external storage for the rows to point at. Each test clears and fills rows, then opens
 * the picker through open, either from the menu's start button or directly. It then taps folder
 * and image cells and checks titles, toasts, selection lists and cell views. Steps that wait for
 * posted work call settle, and started activities are found by polling the main looper.
 */
package destiny.moviemaker.Utils.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.picker.view.PickImageView;
import destiny.moviemaker.R;
import destiny.moviemaker.Utils.Screens;
import destiny.moviemaker.Utils.SortAndEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Pick photos: folders from MediaStore, selection rules, the copy into .ImagesTMP and the way on to sorting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickImageTest {

    /** The MediaStore images table: _id, _data, bucket_display_name, newest first. */
    static final List<Object[]> rows = new ArrayList<>();

    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the projection, selection, arguments and sort order: every query returns all
         * current rows in list order under these three columns, so the picker sees exactly what
         * the test put in rows.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        /**
         * The type and write methods do nothing: they return null or 0 and leave rows as it is.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes a 64x48 JPEG of one solid color at folder/name under external storage, creating the
     * parent folders first. It returns the file's path for use in a row's _data column.
     */
    static String photo(String folder, String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Runs 30 rounds, each idling the main looper by 20 ms of simulated time and then sleeping 10
     * ms of real time. That is about 600 ms and 300 ms in all, giving work posted from other
     * threads a chance to arrive.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Glide cross-fades from the placeholder from the first draw on, so draw, let it finish, draw again. */
    static void screen(PickImageActivity pick, String name) throws Exception {
        Screens.save(pick, name);
        settle();
        Screens.save(pick, name);
    }

    /**
     * Registers a new Media provider under the media authority so MediaStore queries reach rows.
     * It then either builds the picker directly, or clicks the menu's start button and builds the
     * picker from the intent the menu starts.
     */
    static PickImageActivity open(boolean fromMenu) throws Exception {
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(Media.class));
        if (!fromMenu) {
            PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class).setup().get();
            settle();
            return pick;
        }
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.start).performClick();
        Intent intent = null;
        // Polls up to 200 rounds, each idling the main looper and sleeping 10 ms, until the menu
        // has started an activity.
        for (int i = 0; i < 200 && intent == null; i++) {
            ShadowLooper.idleMainLooper();
            intent = shadowOf(menu).getNextStartedActivity();
            Thread.sleep(10);
        }
        PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
        settle();
        return pick;
    }

    static View cell(PickImageActivity pick, int i) {
        // Child i is item i because the RecyclerView shown here creates one child per adapter
        // item, with no recycling.
        return pick.galleryFragment.recyclerView.getChildAt(i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String title(PickImageActivity pick) {
        return pick.selectedTitle.getText().toString();
    }

    @Test
    public void pickPhotosFromAFolderAndGoOnToSorting() throws Exception {
        String a = photo("DCIM/Camera", "a.jpg", Color.RED);
        String b = photo("DCIM/Camera", "b.jpg", Color.BLUE);
        String c = photo("Pictures/Trips", "c.jpg", Color.GREEN);
        rows.clear();
        rows.addAll(Arrays.asList(new Object[]{1L, a, "Camera"}, new Object[]{2L, b, "Camera"}, new Object[]{3L, c, "Trips"}));
        PickImageActivity pick = open(true);
        PickImageView gallery = pick.galleryFragment;

        // Three rows in two buckets give two folder cells, with Camera first holding two images.
        assertEquals(2, gallery.recyclerView.getChildCount());
        assertEquals("Camera", text(cell(pick, 0), R.id.tv_name));
        assertEquals("2 Images", text(cell(pick, 0), R.id.tv_number));
        assertEquals("1 Images", text(cell(pick, 1), R.id.tv_number));
        screen(pick, "pick-folders");

        // With nothing selected, this button does not go on and instead shows the minimum-count
        // toast.
        pick.clearButton.performClick();
        assertEquals(pick.getString(R.string.strMinPhotoCount), ShadowToast.getTextOfLatestToast());

        // Tapping a folder opens it in place: the same list now holds that folder's two images.
        cell(pick, 0).performClick();
        settle();
        assertEquals(2, gallery.recyclerView.getChildCount());
        // Selects a (cell 0), then b (cell 1). A selected cell gets a half-transparent overlay, a
        // foreground and an entry in listSelected.
        cell(pick, 0).performClick();
        cell(pick, 1).performClick();
        settle();
        assertEquals("Selected 2 image(s)", title(pick));
        assertEquals(0.5f, cell(pick, 1).findViewById(R.id.view_alpha).getAlpha(), 0f);
        assertEquals(2, pick.listSelected.getChildCount());
        assertTrue(((FrameLayout) cell(pick, 1)).getForeground() != null);
        screen(pick, "pick-images");

        // Tapping a selected cell again deselects it and stays inside the folder.
        cell(pick, 0).performClick();
        settle();
        assertEquals("Selected 1 image(s)", title(pick));
        assertEquals(1, pick.listSelected.getChildCount());
        assertNull(((FrameLayout) cell(pick, 0)).getForeground());
        assertEquals(2, gallery.recyclerView.getChildCount());

        // Re-selecting a puts it after b, so listSelected child 1 is a. Closing it there also
        // clears the foreground of a's cell.
        cell(pick, 0).performClick();
        settle();
        pick.listSelected.getChildAt(1).findViewById(R.id.iv_close).performClick();
        settle();
        assertEquals("Selected 1 image(s)", title(pick));
        assertNull(((FrameLayout) cell(pick, 0)).getForeground());
        assertEquals(Arrays.asList(b), paths(pick));

        // The selection is now b then a. With photos chosen, the same button goes on to sorting.
        cell(pick, 0).performClick();
        settle();
        pick.clearButton.performClick();
        // Runs only one queued main-looper task, so the dialog is checked before the loop below
        // idles the looper further.
        shadowOf(pick.getMainLooper()).runOneTask();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent sort = null;
        for (int i = 0; i < 300 && sort == null; i++) {
            ShadowLooper.idleMainLooper();
            sort = shadowOf(pick).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(SortAndEditActivity.class.getName(), sort.getComponent().getClassName());
        String tmp = Environment.getExternalStorageDirectory() + "/GalroNo/.ImagesTMP/";
        // Copies are named by selection order, .0 for b and .1 for a. The equal file lengths below
        // check that each copy matches its source.
        assertEquals(Arrays.asList(tmp + ".0.jpg", tmp + ".1.jpg"), sort.getStringArrayListExtra("ARRAY_IMAGE"));
        assertEquals(new File(b).length(), new File(tmp + ".0.jpg").length());
        assertEquals(new File(a).length(), new File(tmp + ".1.jpg").length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The first back takes the gallery from the open folder to its root without finishing;
        // only the second back finishes the activity.
        pick.onBackPressed();
        assertTrue(gallery.isAtRoot());
        assertFalse(pick.isFinishing());
        pick.onBackPressed();
        assertTrue(pick.isFinishing());
    }

    /**
     * Paths of the activity's selectedImages, in their stored order.
     */
    static List<String> paths(PickImageActivity pick) {
        List<String> list = new ArrayList<>();
        for (destiny.moviemaker.Utils.gallerynew.model.Image image : pick.selectedImages) list.add(image.getPath());
        return list;
    }

    @Test
    public void foldersGroupByBucketAndTapsKeepTheRules() throws Exception {
        String a = photo("DCIM/Camera", "a.jpg", Color.RED);
        String d = photo("Download", "d.jpg", Color.YELLOW);
        File empty = new File(Environment.getExternalStorageDirectory(), "Download/empty.jpg");
        empty.createNewFile();
        rows.clear();
        // The same file listed twice, a row whose file is gone, and rows without a bucket name.
        rows.addAll(Arrays.asList(new Object[]{1L, a, "Camera"}, new Object[]{2L, "/sdcard/gone.jpg", "Gone"},
                new Object[]{3L, d, null}, new Object[]{4L, a, "Camera"}, new Object[]{5L, empty.getPath(), null}));
        // Built directly, without an intent from the menu.
        PickImageActivity pick = open(false);
        PickImageView gallery = pick.galleryFragment;
        // Five rows give two folders. The Gone row's file does not exist and gets no folder. The
        // repeated a stays in Camera as two cells, and both null-bucket rows land in one folder
        // named Download.
        assertEquals(2, gallery.recyclerView.getChildCount());
        assertEquals("Camera", text(cell(pick, 0), R.id.tv_name));
        assertEquals("Download", text(cell(pick, 1), R.id.tv_name));
        // d is the first image in Download, ahead of the zero-byte empty.jpg.
        assertEquals(d, gallery.folderAdapter.folders.get(1).images.get(0).getPath());

        // Selection goes by path: the other cell of the same file clears it.
        cell(pick, 0).performClick();
        settle();
        cell(pick, 0).performClick();
        settle();
        cell(pick, 1).performClick();
        settle();
        assertTrue(pick.selectedImages.isEmpty());
        assertTrue(gallery.imageAdapter.selectedImages.isEmpty());
        assertEquals("Selected 0 image(s)", title(pick));

        // Goes back to the folders, opens Download and taps its second cell, the zero-byte file.
        // That tap is refused with the not-available toast.
        pick.onBackPressed();
        settle();
        cell(pick, 1).performClick();
        settle();
        cell(pick, 1).performClick();
        settle();
        assertEquals(pick.getString(R.string.strImageNotAvailable), ShadowToast.getTextOfLatestToast());
        assertTrue(pick.selectedImages.isEmpty());

        // Lowers the limit to one directly on the config. The tap on d in the still-open Download
        // folder is then allowed, since nothing is selected yet.
        gallery.config.maxCount = 1;
        cell(pick, 0).performClick();
        pick.onBackPressed();
        settle();
        // Opens Camera and taps a. With one photo already chosen, the tap is refused with the
        // limit toast, and d stays the only selection.
        cell(pick, 0).performClick();
        settle();
        cell(pick, 0).performClick();
        settle();
        assertEquals("You can select up to 1 photos", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(d), paths(pick));
        assertEquals("Selected 1 image(s)", title(pick));
    }
}
