/*
 * Drives EditPhotoActivity under Robolectric with native graphics on a 360x720 dp mdpi screen.
 * Before each test a 400x300 JPEG is written into the external temp image folder and passed in the
 * path_new extra, and open() then waits for the load to finish. The helpers click tabs, synthesise
 * single- and multi-pointer touches and slider releases, and read image matrices and shown
 * bitmaps. The first test walks every tool panel and checks the saved 360x360 render. The second
 * covers blur 0, empty text and leaving with back, which must leave the file unchanged.
 */
package destiny.moviemaker.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import common.graphics.bitmap.core.transform.util.BitmapUtils;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.edit.color.LineColorPicker;
import destiny.moviemaker.Utils.edit.croper.CropperImageView;
import destiny.moviemaker.Utils.edit.stickey.StickerViewEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class EditPhotoTest {
    private File photo;

    @Before
    public void makePhoto() throws Exception {
        new File("/data/data/destiny.moviemaker").mkdirs();
        File dir = new File(Environment.getExternalStorageDirectory(), "GalroNo/.ImagesTMP");
        dir.mkdirs();
        photo = new File(dir, ".0.jpg");
        // 400x300: red left half, blue right half, a white bar along the top.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        canvas.drawRect(200, 0, 400, 300, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, 400, 30, paint);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private EditPhotoActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class);
        intent.putExtra("path_new", photo.getPath());
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // Polls at most 300 rounds until the original bitmap is loaded and no progress dialog
        // remains. idle() runs the main looper while sleep() gives background loading real time.
        // It returns even on timeout, which leaves the later assertions to fail.
        for (int i = 0; i < 300 && (activity.originalBitmap == null || activity.progressDialog != null); i++) {
            idle(10);
            Thread.sleep(10);
        }
        return activity;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void clickTab(EditPhotoActivity activity, int tabsId, int index) throws Exception {
        // A TabLayout's first child is its strip of tab views, so the index picks the tab.
        TabLayout tabs = activity.findViewById(tabsId);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        for (int i = 0; i < 20; i++) { // Glide loads the tiles off the main thread.
            idle(10);
            Thread.sleep(10);
        }
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds x,y pairs, one per pointer, with ids from 0 upward: four floats make a
        // two-pointer event.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // No meta or button state and precision 1. The event is recycled after dispatch, then 20
        // ms of looper time lets posted work run.
        MotionEvent event = MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle(20);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        // Two moves, halfway and at the end, so the view sees motion before the lift.
        touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
        touch(view, MotionEvent.ACTION_MOVE, x1, y1);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void releaseSlider(SeekBar bar, int progress) {
        // Maps progress to the track's x: width 300, padding 20 on each side, max 100 and progress
        // 20 give 20 + 260 * 0.2 = 72.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    private static float[] values(Matrix matrix) {
        float[] v = new float[9];
        matrix.getValues(v);
        return v;
    }

    private static boolean near(int expected, int actual) {
        // Each channel may differ by at most 23, allowing for JPEG and scaling error.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view shows a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void editsThePhotoAndSavesIt() throws Exception {
        EditPhotoActivity activity = open();
        CropperImageView image = activity.cropper.getmImageView();
        View square = activity.playerLayout;
        // The tools panel, tab 5 of the menu, is selected on open.
        assertEquals(5, ((TabLayout) activity.findViewById(R.id.tabsToolsMenu)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, activity.toolsBar.getVisibility());
        // Fitted: 1028x771 shown 360x270, centred.
        assertEquals(360f / 1028, image.getScale(image.getImageMatrix()), 0.001f);
        // The fitted photo is 270 px tall in a 360 px square, so it sits (360 - 270) / 2 = 45 px
        // down.
        assertEquals(45, values(image.getImageMatrix())[Matrix.MTRANS_Y], 0.5f);
        Screens.save(activity, "edit-tools");

        // TOOLS: fill, fit, rotate, flip.
        clickTab(activity, R.id.tabsTools, 0);
        // Fill scales the photo so its 771 px height covers the 360 px square.
        assertEquals(360f / 771, image.getScale(image.getImageMatrix()), 0.001f);
        clickTab(activity, R.id.tabsTools, 1);
        assertEquals(360f / 1028, image.getScale(image.getImageMatrix()), 0.001f);
        clickTab(activity, R.id.tabsTools, 2);
        // Rotation swaps width and height, and the white bar that ran along the top now lies along
        // the left edge.
        assertEquals(771, activity.editedBitmap.getWidth());
        assertEquals(1028, activity.editedBitmap.getHeight());
        assertTrue(near(Color.WHITE, activity.editedBitmap.getPixel(20, 900)));
        // Tab 3 turns the bitmap back to 1028 wide; after tab 4 the left side holds blue, which
        // started on the right.
        clickTab(activity, R.id.tabsTools, 3);
        assertEquals(1028, activity.editedBitmap.getWidth());
        clickTab(activity, R.id.tabsTools, 4);
        assertEquals(1028, activity.editedBitmap.getWidth());
        assertTrue(near(Color.BLUE, activity.editedBitmap.getPixel(20, 400)));
        // After tab 5 white sits at y 760, near the bottom, and the ImageView shows editedBitmap
        // itself.
        clickTab(activity, R.id.tabsTools, 5);
        assertTrue(near(Color.WHITE, activity.editedBitmap.getPixel(20, 760)));
        assertSame(activity.editedBitmap, shown(image));

        // Drag: the grid shows while touching, and the photo snaps back into the square.
        touch(square, MotionEvent.ACTION_DOWN, 180, 180);
        touch(square, MotionEvent.ACTION_MOVE, 240, 200);
        touch(square, MotionEvent.ACTION_MOVE, 300, 220);
        assertTrue(activity.cropper.getmGridView().showGrid);
        // While the finger is down, the photo follows it by more than 100 px.
        assertTrue(values(image.getImageMatrix())[Matrix.MTRANS_X] > 100);
        Screens.save(activity, "edit-drag");
        touch(square, MotionEvent.ACTION_UP, 300, 220);
        assertFalse(activity.cropper.getmGridView().showGrid);
        idle(500);
        // 500 ms after the lift, the translation is back at the fitted offsets 0 and 45.
        assertEquals(0, values(image.getImageMatrix())[Matrix.MTRANS_X], 0.5f);
        assertEquals(45, values(image.getImageMatrix())[Matrix.MTRANS_Y], 0.5f);
        // Pinch zoom; the photo is moved back to cover the square.
        touch(square, MotionEvent.ACTION_DOWN, 130, 180);
        // A second pointer goes down at index 1, 100 px right of the first.
        touch(square, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 180, 230, 180);
        // Scaling starts past the framework's minimum span (27 mm).
        for (int d = 50; d <= 250; d += 50) {
            // Each step widens the gap by 100 px, ending 600 px apart.
            touch(square, MotionEvent.ACTION_MOVE, 130 - d, 180, 230 + d, 180);
        }
        touch(square, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -120, 180, 480, 180);
        touch(square, MotionEvent.ACTION_UP, -120, 180);
        idle(500);
        float[] zoomed = values(image.getImageMatrix());
        assertTrue(zoomed[Matrix.MSCALE_X] > 2 * 360f / 1028);
        // The photo covers the square vertically: its top edge is at or above 0, and its scaled
        // 771 px height reaches at least 360.
        assertTrue(zoomed[Matrix.MTRANS_Y] <= 0 && zoomed[Matrix.MTRANS_Y] + 771 * zoomed[Matrix.MSCALE_X] >= 360);
        Screens.save(activity, "edit-zoomed");
        // Fit resets the zoom before the other panels are tried.
        clickTab(activity, R.id.tabsTools, 1);

        // BLUR
        clickTab(activity, R.id.tabsToolsMenu, 0);
        assertEquals(View.VISIBLE, activity.blurPanel.getVisibility());
        SeekBar slider = activity.findViewById(R.id.seekbarBlur);
        releaseSlider(slider, 20);
        // The check allows the touch not to land exactly on progress 20.
        assertTrue(slider.getProgress() > 10);
        assertEquals(slider.getProgress(), activity.blurRadius);
        assertEquals("Blur: " + slider.getProgress() + "%", activity.blurLabel.getText().toString());
        Screens.save(activity, "edit-blur");

        // PATTERN: the second group's third tile.
        clickTab(activity, R.id.tabsToolsMenu, 1);
        assertEquals(View.VISIBLE, activity.patternBar.getVisibility());
        RecyclerView tiles = activity.findViewById(R.id.recycler_pattern);
        // The pattern bar opens on a group of three tiles.
        assertEquals(3, tiles.getChildCount());
        Screens.save(activity, "edit-pattern");
        clickTab(activity, R.id.tabsPattern, 1);
        tiles.getChildAt(2).performClick();
        Bitmap tile = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pattern_2_3);
        // Pixel (5, 7) of the tile four across and three down matches the tile's own pixel, so the
        // tile repeats unscaled from the top left.
        assertEquals(tile.getPixel(5, 7), shown(activity.blurImage).getPixel(tile.getWidth() * 3 + 5, tile.getHeight() * 2 + 7));
        Screens.save(activity, "edit-pattern-tiled");

        // COLOR: the fourth cell tints the background.
        clickTab(activity, R.id.tabsToolsMenu, 2);
        LineColorPicker picker = activity.findViewById(R.id.lineColorPick);
        // An x of 3.5 cell widths hits the middle of the fourth cell.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 3.5f / activity.colors.length, 10);
        assertEquals(new PorterDuffColorFilter(activity.colors[3], PorterDuff.Mode.SRC_ATOP), activity.blurImage.getColorFilter());
        Screens.save(activity, "edit-color");

        // STICKER: two stickers, only the newest in edit mode.
        clickTab(activity, R.id.tabsToolsMenu, 3);
        GridView grid = activity.findViewById(R.id.gridSticker);
        Screens.save(activity, "edit-sticker-panel");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        StickerViewEdit first = activity.activeSticker;
        clickTab(activity, R.id.tabsToolsMenu, 3);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle(50);
        StickerViewEdit second = activity.activeSticker;
        assertEquals(2, activity.stickerLayout.getChildCount());
        assertTrue(second.inEdit && !first.inEdit);
        // Move the second aside, then a tap on the first selects it.
        drag(square, 180, 180, 330, 180);
        // The drag moved only the selected second sticker, by 150 px along x.
        assertEquals(150, values(second.matrix)[Matrix.MTRANS_X] - values(first.matrix)[Matrix.MTRANS_X], 1);
        touch(square, MotionEvent.ACTION_DOWN, 150, 180);
        assertTrue(first.inEdit && !second.inEdit);
        float[] c = first.corners();
        // The resize control scales (and turns) it.
        drag(square, c[6], c[7], c[6] + 40, c[7] + 40);
        // Values 6 and 7 of corners() mark the handle that scales the sticker; dragging it 40 px
        // outward grows the sticker.
        assertTrue(first.corners()[6] > c[6] + 30);
        c = first.corners();
        // Touching the point at values 4 and 5 brings the first sticker to the top of the layout,
        // at index 1.
        touch(square, MotionEvent.ACTION_DOWN, c[4], c[5]);
        assertSame(first, activity.stickerLayout.getChildAt(1));
        Screens.save(activity, "edit-stickers");
        // Touching the point at values 0 and 1 removes the first sticker and leaves the second.
        touch(square, MotionEvent.ACTION_DOWN, c[0], c[1]);
        assertEquals(1, activity.stickerLayout.getChildCount());
        assertSame(second, activity.stickerLayout.getChildAt(0));

        // TEXT: a preset, a font, a colour and a size, then it becomes a sticker.
        clickTab(activity, R.id.tabsToolsMenu, 4);
        EditText text = activity.findViewById(R.id.edtMain);
        LinearLayout presets = activity.findViewById(R.id.llListText);
        // The third preset fills the text box.
        presets.getChildAt(2).performClick();
        assertEquals("Merry Christmas", text.getText().toString());
        Screens.save(activity, "edit-text-presets");
        activity.findViewById(R.id.imgSetFont).performClick();
        idle(20);
        Screens.save(activity, "edit-text-fonts");
        ((ViewGroup) activity.findViewById(R.id.llListFont)).getChildAt(1).findViewById(R.id.txt_name).performClick();
        assertSame(activity.typeface, text.getTypeface());
        activity.findViewById(R.id.imgSetColor).performClick();
        LineColorPicker textColors = activity.findViewById(R.id.lineColorPickText);
        idle(20);
        // An x of 1.5 cell widths picks the second colour.
        touch(textColors, MotionEvent.ACTION_DOWN, textColors.getWidth() * 1.5f / activity.colors.length, 10);
        assertEquals(activity.colors[1], text.getCurrentTextColor());
        ((SeekBar) activity.findViewById(R.id.sliderAlphaText)).setProgress(40);
        idle(20);
        // On this mdpi screen, slider value 40 gives a 40 px text size.
        assertEquals(40, text.getTextSize(), 0.1f);
        Screens.save(activity, "edit-text");
        activity.findViewById(R.id.imgSetFinish).performClick();
        idle(20);
        assertEquals(View.GONE, activity.textPanel.getVisibility());
        // Finish hides the panel and adds the text as a sticker beside the one that remains.
        assertEquals(2, activity.stickerLayout.getChildCount());
        Screens.save(activity, "edit-text-sticker");

        // Save renders the square into the photo's file.
        activity.toolbar.actionView.performClick();
        // Waits up to 500 rounds for the activity to finish after the save, which the toolbar's
        // action glyph starts.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The active sticker leaves edit mode before rendering, so no edit frame is drawn into the
        // file.
        assertFalse(activity.activeSticker.inEdit);
        Bitmap saved = BitmapFactory.decodeFile(photo.getPath());
        // The file holds the 360x360 square, not the photo's own size.
        assertEquals(360, saved.getWidth());
        assertEquals(360, saved.getHeight());
        // The layers: tinted background, flipped photo, the orange sticker; no edit frame.
        assertTrue(near(0xFF1E88E5, saved.getPixel(10, 10)));
        assertTrue(near(Color.BLUE, saved.getPixel(60, 100)));
        assertTrue(near(0xFFFB8C00, saved.getPixel(345, 150)));
    }

    @Test
    public void blurZeroEmptyTextAndBack() throws Exception {
        byte[] photoBytes = Files.readAllBytes(photo.toPath());
        EditPhotoActivity activity = open();
        clickTab(activity, R.id.tabsToolsMenu, 0);
        SeekBar slider = activity.findViewById(R.id.seekbarBlur);
        // Downscaling a copy of the original by 2 gives the image the blur preview starts from,
        // and radius 0 must show exactly that.
        Bitmap plain = BitmapUtils.downscale(activity.copyOriginalBitmap(), 2);
        releaseSlider(slider, 0);
        assertEquals("Blur: 0%", activity.blurLabel.getText().toString());
        assertTrue(plain.sameAs(shown(activity.blurImage)));
        releaseSlider(slider, 50);
        Bitmap blurred = shown(activity.blurImage);
        assertEquals(plain.getWidth(), blurred.getWidth());
        // Blur 50 keeps the size but changes the pixels.
        assertFalse(plain.sameAs(blurred));

        clickTab(activity, R.id.tabsToolsMenu, 4);
        EditText text = activity.findViewById(R.id.edtMain);
        text.setText("");
        activity.findViewById(R.id.imgSetFinish).performClick();
        // Finish on empty text adds no sticker and leaves the text panel open.
        assertEquals(0, activity.stickerLayout.getChildCount());
        assertEquals(View.VISIBLE, activity.textPanel.getVisibility());

        activity.toolbar.backView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back cancels without writing: the file's bytes match those read before the activity
        // opened.
        assertArrayEquals(photoBytes, Files.readAllBytes(photo.toPath()));
    }
}
