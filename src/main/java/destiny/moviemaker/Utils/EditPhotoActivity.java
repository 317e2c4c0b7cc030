/*
 * Runs the photo editing screen. onCreate reads the screen size and builds the tool tabs and the
 * pattern, color, sticker and text panels from resources, and when the intent carries a "path_new"
 * path it starts LoadImageCallback to load the image. showToolPanel switches between the panels,
 * and applyTransform handles fit, rotate and flip requests by replacing editedBitmap and handing
 * it to the cropper view. Blur always starts from a fresh copy of originalBitmap, so repeated
 * blurs do not stack. Stickers share one activeSticker field that adds, selections, tool switches
 * and saves update, and saving first waits on the interstitial flags before running
 * SaveImageCallback.
 */
package destiny.moviemaker.Utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galrono.actions.ColorFilterListener;
import app.galrono.actions.CropGridListener;
import app.galrono.actions.EditPhotoActionListener;
import app.galrono.actions.EditPhotoTabListener;
import app.galrono.actions.EditPhotoTabSwitchListener;
import app.galrono.actions.FilterTabListener;
import app.galrono.actions.FontItemClickListener;
import app.galrono.actions.GridItemClickListener;
import app.galrono.actions.LoadImageCallback;
import app.galrono.actions.PatternItemClickListener;
import app.galrono.actions.SaveImageCallback;
import app.galrono.actions.ShowColorPickerListener;
import app.galrono.actions.ShowLayoutClickListener;
import app.galrono.actions.TabAdapterListener;
import app.galrono.actions.TextColorListener;
import app.galrono.actions.TextSizeSeekListener;
import app.galrono.actions.TextToBitmapListener;
import app.galrono.actions.TypefaceClickListener;
import app.galrono.actions.data.ResourceList;
import app.resource.ResourceAdapter;
import app.resource.ResourceGridAdapter;
import app.crop.model.ImageInfo;
import app.crop.view.ViewWrapper;
import app.galrono.actions.studio.ItemClickSupport;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ru.admaster.Google_Banner;
import com.ru.admaster.Google_Intertitial;

import common.graphics.bitmap.core.transform.util.BitmapUtils;
import common.util.image.blur.BlurUtils;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.edit.CropperView;
import destiny.moviemaker.Utils.edit.color.LineColorPicker;
import destiny.moviemaker.Utils.edit.stickey.StickerViewEdit;
import destiny.moviemaker.Utils.gallerynew.ui.ToolbarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the blur slider's SeekBar listener, which onCreate wires to seekbarBlur, and as the
 * toolbar's back callback; onCreate also registers this instance as the toolbar's action listener.
 */
public class EditPhotoActivity extends BaseAppCompat implements SeekBar.OnSeekBarChangeListener,
        ToolbarView.OnActionClickListener, ToolbarView.OnBackClickListener {

    /**
     * Radius passed to BlurUtils.blur. It starts at 50 and is replaced by the slider progress each
     * time a drag ends, where 0 or less shows the downscaled copy without blur.
     */
    public int blurRadius;
    public AppBarLayout stickerBar;
    public RelativeLayout stickerLayout;
    public LinearLayout stickerPanel;
    public AppBarLayout toolsBar;
    public String tag;
    public RelativeLayout textPanel;
    public LinearLayout colorPanel;
    public RelativeLayout playerLayout;
    public LinearLayout blurPanel;
    public TextView blurLabel;
    public ImageView blurImage;
    /**
     * Sticker currently in edit mode, or null before the first sticker is added. Adds, onEdit
     * callbacks, tool switches, transforms and saves all call setInEdit(false) on it first, so at
     * most one sticker is left in edit mode.
     */
    public StickerViewEdit activeSticker;
    public View contentView;
    public CropperView cropper;
    public String imagePath;
    /**
     * Unedited source image; the blur paths only read it through copyOriginalBitmap.
     */
    public Bitmap originalBitmap;
    /**
     * Image shown in the cropper. Rotate and flip replace this reference with a new bitmap, and
     * they are skipped while it is null.
     */
    public Bitmap editedBitmap;
    /**
     * Height left for panel rows: screen height minus the square player and two 50 dp bars, set in
     * onCreate. Panels use half or a third of it.
     */
    public int itemSize;
    public Typeface typeface;
    public ToolbarView toolbar;
    public AppBarLayout patternBar;
    public AppBarLayout patternItemBar;
    /**
     * Palette from R.array.color_items, shared by both color pickers. onCreate reads indices 0 and
     * 1, so the array needs at least two entries.
     */
    public int[] colors;

    /**
     * Pairs a tab label with an icon resource and is used only while onCreate builds tabs; the
     * second tab row uses the icon alone.
     */
    public class TabItem {
        public int iconRes;
        public String label;

        /**
         * The -1 and empty defaults are overwritten at once by the arguments.
         */
        public TabItem(String labelText, int icon) {
            this.iconRes = -1;
            this.label = "";
            this.label = labelText;
            this.iconRes = icon;
        }
    }

    /**
     * The zero itemSize is a placeholder until onCreate computes it from the screen size.
     */
    public EditPhotoActivity() {
        tag = EditPhotoActivity.class.getSimpleName();
        blurRadius = 50;
        itemSize = 0;
    }


    /**
     * Returns a mutable copy in the original's config, or null before an image is loaded. Blurring
     * the copy leaves originalBitmap intact, so each slider release starts again from the unedited
     * image.
     */
    public Bitmap copyOriginalBitmap() {
        if (originalBitmap == null) {
            return null;
        }
        return originalBitmap.copy(originalBitmap.getConfig(), true);
    }

    public void hideStickerPanels() {
        patternItemBar.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
    }


    public void hideTextPanel() {
        textPanel.setVisibility(View.GONE);
    }

    /**
     * Builds the 14 text presets: four fixed phrases followed by ten formats of one timestamp. The
     * clock is read once, so every time and date entry describes the same instant; for example, at
     * 09:05 the "HH:mm" entry is "09:05". Each call reads the clock again.
     */
    public String[] getTextPresets() {
        long smsTimestampMillis = System.currentTimeMillis();
        return new String[]{"#BrightLensStudio", "#Quickeditor", "Merry Christmas", "Happy New Year",
                DateFormat.format("HH:mm", new Date(smsTimestampMillis)).toString(),
                DateFormat.format("HH:mm a", new Date(smsTimestampMillis)).toString(),
                DateFormat.format("HH:mm:ss", new Date(smsTimestampMillis)).toString(),
                DateFormat.format("dd/MM/yyyy", new Date(smsTimestampMillis)).toString(), DateFormat.format("MM/dd/yyyy", new Date(smsTimestampMillis)).toString(), DateFormat.format("MMM dd, yyyy", new Date(smsTimestampMillis)).toString(), DateFormat.format("MMMM dd, yyyy", new Date(smsTimestampMillis)).toString(), DateFormat.format("dd MMMM yyyy", new Date(smsTimestampMillis)).toString(), DateFormat.format("EEE", new Date(smsTimestampMillis)).toString(), DateFormat.format("EEEE", new Date(smsTimestampMillis)).toString()};
    }

    /**
     * Shows the downscaled copy without any blur, for a slider released at 0. If no image is
     * loaded the copy is null and the view keeps its current picture.
     */
    public void showBlurredImage() {
        Bitmap modifiedBmp = BitmapUtils.downscale(copyOriginalBitmap(), 2);
        if (modifiedBmp != null) {
            blurImage.setImageBitmap(modifiedBmp);
        }
    }

    /**
     * bringToFront draws the sticker bar over its sibling views.
     */
    public void showStickerPanels() {
        patternItemBar.setVisibility(View.VISIBLE);
        stickerPanel.setVisibility(View.VISIBLE);
        patternItemBar.bringToFront();
    }

    public void showTextPanel() {
        textPanel.setVisibility(View.VISIBLE);
        textPanel.bringToFront();
    }


    /**
     * Adds an asset sticker named prefix plus the 1-based index; for example, prefix "e" with
     * which 0 opens "ecoticon/e1". The asset is copied to temp.png in the app data directory and
     * decoded from there, so each call overwrites the previous copy. The new sticker becomes the
     * active one.
     */
    public void addEcoticonSticker(String prefix, int which) {
        final StickerViewEdit sticker = new StickerViewEdit(this);
        String imgRealNames = prefix + (which + 1);
        String path = "";
        try {
            InputStream is = getAssets().open("ecoticon/" + imgRealNames);
            // Same file that writeResourceToTemp writes.
            path = "/data/data/" + getPackageName() + "/temp.png";
            try {
                FileOutputStream fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while (true) {
                    int length = is.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    fos.write(buffer, 0, length);
                }
                is.close();
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e2) {

        }
        Bitmap source = decodeBitmap(path);
        int screenWidth = b.h.b.ScreenSize.width;
        // Both arguments are the screen width, so maxSize is simply that width.
        int maxSize = Math.max(screenWidth, screenWidth);
        // scale the sticker down when it is larger than the screen width
        Matrix matrix = new Matrix();
        // Only bitmaps wider or taller than maxSize are resized; smaller ones keep the identity
        // matrix and their own size.
        if (source.getWidth() > maxSize || source.getHeight() > maxSize) {
            int width = source.getWidth();
            int height = source.getHeight();
            // These Options only hold the computed outWidth and outHeight; nothing is decoded with
            // them.
            BitmapFactory.Options options = new BitmapFactory.Options();
            float target;
            float side;
            // This holds whenever width >= height, so landscape and square images fit their width
            // to maxSize and portrait ones fit their height. Example: 1600x1200 on a 1080 screen
            // gives side 1600 and scale 0.675.
            if (width > height || height <= width) {
                target = maxSize;
                side = width;
            } else {
                target = maxSize;
                side = height;
            }
            float scale = target / side;
            // Adding 0.5 before the int cast rounds to the nearest pixel; the 1600x1200 example
            // gives 1080x810.
            options.outWidth = (int) (width * scale + 0.5f);
            options.outHeight = (int) (height * scale + 0.5f);
            // Scales each axis by target over source size, 1080/1600 and 810/1200, both 0.675 in
            // the example.
            matrix.postScale((float) options.outWidth / source.getWidth(),
                    (float) options.outHeight / source.getHeight());
        }
        // filter true smooths the resize. With the identity matrix this is a same-size copy.
        Bitmap scaled = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        sticker.setBitmap(scaled);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // Each sticker fills the whole sticker layout and is added last, so it draws above the
        // earlier ones.
        stickerLayout.addView(sticker, lp);
        final ViewWrapper wrapper = new ViewWrapper(sticker, scaled);
        // Takes edit mode away from the previous sticker before giving it to the new one.
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = sticker;
        activeSticker.setInEdit(true);
        // onTop removes the view held by the wrapper and re-adds the given sticker at the end of
        // the child list, which draws it on top. onDeleteClick removes that view. onEdit moves
        // edit mode to the selected sticker.
        sticker.setOperationListener(new StickerViewEdit.OperationListener() {
            @Override
            public void onTop(StickerViewEdit newCurrentSticker) {
                stickerLayout.removeView(wrapper.view);
                stickerLayout.addView(newCurrentSticker, lp);
            }

            @Override
            public void onDeleteClick() {
                stickerLayout.removeView(wrapper.view);
            }

            @Override
            public void onEdit(StickerViewEdit selected) {
                // activeSticker is non-null here because the add above set it, and the code shown
                // never sets it back to null.
                activeSticker.setInEdit(false);
                activeSticker = selected;
                activeSticker.setInEdit(true);
            }
        });
    }

    /**
     * Switches the panel for index, which must be 0..5 to match the EditTool order; other values
     * throw from values()[index]. It ends sticker editing and hides the pattern, sticker and text
     * views, then shows and raises the chosen panel. Example: index 3 is STICKER and shows both
     * sticker views.
     */
    public void showToolPanel(int index) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        patternBar.setVisibility(View.GONE);
        stickerBar.setVisibility(View.GONE);
        hideStickerPanels();
        textPanel.setVisibility(View.GONE);
        // Each case returns after showing its panel, so exactly one case runs.
        switch (EditTool.values()[index]) {
            case BLUR:
                blurPanel.setVisibility(View.VISIBLE);
                blurPanel.bringToFront();
                return;
            case PATTERN:
                patternBar.setVisibility(View.VISIBLE);
                stickerBar.setVisibility(View.VISIBLE);
                patternBar.bringToFront();
                return;
            case COLOR:
                colorPanel.setVisibility(View.VISIBLE);
                colorPanel.bringToFront();
                return;
            case STICKER:
                showStickerPanels();
                return;
            case TEXT:
                showTextPanel();
                return;
            case TOOLS:
                toolsBar.setVisibility(View.VISIBLE);
                toolsBar.bringToFront();
                return;
        }
    }

    /**
     * Handles the Fill, Inside, rotate and flip tabs by EditOperation ordinal 0..5. Fill and
     * Inside only change how the cropper fits the image. The other four build a new bitmap, store
     * it in editedBitmap and pass it to the cropper, and they do nothing while editedBitmap is
     * null.
     */
    public void applyTransform(int index) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        switch (EditOperation.values()[index]) {
            case FILL:
                cropper.fillImage();
                return;
            case INSIDE:
                cropper.fitImage();
                return;
            case LEFT:
                if (editedBitmap != null) {
                    // -90 for the Left tab and 90 for Right. The result replaces editedBitmap, so
                    // later flips work on the rotated image.
                    editedBitmap = BitmapUtils.rotate(editedBitmap, -90.0f);
                    cropper.setImageBitmap(editedBitmap);
                    return;
                }
                return;
            case RIGHT:
                if (editedBitmap != null) {
                    editedBitmap = BitmapUtils.rotate(editedBitmap, 90.0f);
                    cropper.setImageBitmap(editedBitmap);
                    return;
                }
                return;
            case HORIZONTAL:
                if (editedBitmap != null) {
                    Matrix flip = new Matrix();
                    // Scaling x by -1 mirrors the image left to right. createBitmap keeps the
                    // size, so 800x600 stays 800x600.
                    flip.setScale(-1.0f, 1.0f);
                    editedBitmap = Bitmap.createBitmap(editedBitmap, 0, 0, editedBitmap.getWidth(), editedBitmap.getHeight(), flip, true);
                    cropper.setImageBitmap(editedBitmap);
                    return;
                }
                return;
            case VERTICAL:
                if (editedBitmap != null) {
                    Matrix flip2 = new Matrix();
                    // Scaling y by -1 mirrors the image top to bottom, again keeping the size.
                    flip2.setScale(1.0f, -1.0f);
                    editedBitmap = Bitmap.createBitmap(editedBitmap, 0, 0, editedBitmap.getWidth(), editedBitmap.getHeight(), flip2, true);
                    cropper.setImageBitmap(editedBitmap);
                    return;
                }
                return;
        }
    }

    /**
     * showToolPanel reads this through values()[index], and onCreate adds its tabs in the same
     * order. The id argument is not stored, so only the declaration order matters.
     */
    public enum EditTool {
        BLUR(0),
        PATTERN(1),
        COLOR(2),
        STICKER(3),
        TEXT(4),
        TOOLS(5);

        EditTool(int id) {
        }
    }

    /**
     * Follows the order of the Fill, Inside, Left, Right, Horizontal, Vertical tabs built in
     * onCreate. As with EditTool, only the declaration order is used.
     */
    public enum EditOperation {
        FILL(0),
        INSIDE(1),
        LEFT(2),
        RIGHT(3),
        HORIZONTAL(4),
        VERTICAL(5);

        EditOperation(int id) {
        }
    }

    /**
     * Copies a raw resource into temp.png in the app data directory and returns that path. The
     * path is also returned when copying fails after the resource opened, and an empty string is
     * returned when opening throws. It shares the file with addEcoticonSticker, so each call
     * overwrites the last copy.
     */
    public String writeResourceToTemp(int imgResId) {
        try {
            InputStream is = getResources().openRawResource(imgResId);
            String path = "/data/data/" + getPackageName() + "/temp.png";
            try {
                FileOutputStream fos = new FileOutputStream(path);
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = is.read(buffer);
                    if (length == -1) {
                        break;
                    }
                    fos.write(buffer, 0, length);
                }
                is.close();
                fos.flush();
                fos.close();
                return path;
            } catch (Exception e) {
                e.getMessage();
                return path;
            }
        } catch (Exception e2) {
            return "";
        }
    }

    /**
     * Blurs a downscaled copy of the original with blurRadius. progress is not the radius; it only
     * blocks the update when 0. The result is shown unless it is null or recycled. Example:
     * releasing the slider at 40 sets blurRadius to 40 and calls this with 40.
     */
    public void applyBlur(int progress) {
        Bitmap modifiedBmp = BitmapUtils.downscale(copyOriginalBitmap(), 2);
        if (modifiedBmp != null) {
            Bitmap blured = BlurUtils.blur(modifiedBmp, blurRadius, true);
            if (blured != null && (!blured.isRecycled()) && progress != 0) {
                blurImage.setImageBitmap(blured);
            }
        }
    }

    /**
     * Requests ARGB_8888 output; BitmapFactory returns null when the file is missing or cannot be
     * decoded.
     */
    public Bitmap decodeBitmap(String imgPathFile) {
        File imgFile = new File(imgPathFile);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bitmapOptions);
    }


    /**
     * Shows the interstitial, then polls its static flags every 5 ms on a Timer thread. If no ad
     * is showing it saves at once; if one is showing it waits until interstitialDone turns true.
     * Each branch that saves first resets both flags and cancels the timer, so saveImage runs once
     * per call.
     */
    @Override
    public void awaitAdThenProceed() {
        Google_Intertitial.showInterstitial(this);
        //save image over intertitial request
        final Timer timerObj = new Timer();
        TimerTask timerTaskObj = new TimerTask() {
            public void run() {
                // showingAd true means the ad is still open, so the task keeps polling until
                // interstitialDone is set.
                if (Google_Intertitial.showingAd){
                    if (Google_Intertitial.interstitialDone){
                        new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                        Google_Intertitial.interstitialDone = false;
                        Google_Intertitial.showingAd = false;
                        timerObj.cancel();
                        EditPhotoActivity.saveImage(EditPhotoActivity.this);
                    }else {
                        new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                    }

                }else {
                    // No ad on screen: clears both flags so the next call starts fresh, then saves
                    // without waiting.
                    Google_Intertitial.interstitialDone = false;
                    Google_Intertitial.showingAd = false;
                    timerObj.cancel();
                    EditPhotoActivity.saveImage(EditPhotoActivity.this);
                }

            }
        };
        // Runs with no initial delay and repeats every 5 ms until one of the saving branches
        // cancels it.
        timerObj.scheduleAtFixedRate(timerTaskObj, 0, 5);
}

    @Override
    public void onBackPressed() {
        // Tells the caller the edit was cancelled, with an empty result Intent.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }


     @Override
     public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only updates the label while dragging; the blur runs once, when the drag ends.
        blurLabel.setText("Blur: " + progress + "%");
    }

     @Override
     public void onStartTrackingTouch(SeekBar seekBar) {

    }

     @Override
     public void onStopTrackingTouch(SeekBar seekBar) {
        // The radius is stored even with no image loaded, but the image work waits for
        // originalBitmap.
        blurRadius = seekBar.getProgress();
        if (originalBitmap != null) {
            // Color 0 is fully transparent, which clears any color tint on the blur image before
            // it is replaced.
            blurImage.setColorFilter(0);
            if (blurRadius <= 0) {
                showBlurredImage();
            } else {
                applyBlur(blurRadius);
            }
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }


    /**
     * Builds the screen in a fixed order: toolbar, square player, blur controls, cropper, the two
     * tab rows, pattern list, color picker, sticker grid, text presets, fonts and text colors.
     * Then it starts loading the image named in the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before any use of the screen width or height (b.h.b.ScreenSize) below and in the sticker code.
        b.h.b.ScreenSize.read(this);
         super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_edit_photo);
        //show banner
        Google_Banner.showBannerAd(this, findViewById(R.id.google_banner));
        toolbar = findViewById(R.id.mMainToolbar);
        // The casts register this activity as both toolbar listeners.
        toolbar.setOnBackClickListener((ToolbarView.OnBackClickListener) this).setOnActionClickListener((ToolbarView.OnActionClickListener) this);
        toolbar.setTitle(getString(R.string.edit_activity_name));


        toolbar.setActionText(getString(R.string.strSave));
        int i;
        // Example: on a 1080x1920 screen where dpToPx(50.0f) returns 150, itemSize is 1920 - (300
        // + 1080) = 540.
        itemSize = b.h.b.ScreenSize.height - ((dpToPx(50.0f) * 2) + b.h.b.ScreenSize.width);
        colors = getResources().getIntArray(R.array.color_items);
       playerLayout = findViewById(R.id.rlPlayerVideo);
        // Makes the player area a square as tall as the screen is wide.
        playerLayout.getLayoutParams().height = b.h.b.ScreenSize.width;

        toolsBar = findViewById(R.id.appBarTools);
        blurPanel = findViewById(R.id.llBlur);

        final SeekBar blurSeekbar = (SeekBar) findViewById(R.id.seekbarBlur);
        blurSeekbar.setOnSeekBarChangeListener(this);
        blurLabel = findViewById(R.id.tvBlur);
        blurImage = findViewById(R.id.image_blur);
        cropper = findViewById(R.id.image_crop);

        // Sets fit mode before any image is loaded, so the first image arrives already fitted.
        cropper.fitImage();
        cropper.getmImageView().setGestureCallback(new CropGridListener(this));

        // set the edit photo tab menu
        TabLayout tabLayout = findViewById(R.id.tabsToolsMenu);
        int textColorSelected =  ContextCompat.getColor(this, R.color.textColorPrimary);
        int textColorUnSelected =  ContextCompat.getColor(this, R.color.textColorPrimary);
        tabLayout.setTabTextColors(textColorSelected, textColorUnSelected);
        // A zero indicator height hides the selected-tab underline.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // Added in the same order as the EditTool constants, so tab position 5 and EditTool.TOOLS
        // both name the last entry.
        ArrayList tabItems = new ArrayList();
        tabItems.add(new TabItem("BLUR", R.drawable.ic_invert_colors));
        tabItems.add(new TabItem("PATTERN", R.drawable.ic_texture));
        tabItems.add(new TabItem("COLOR", R.drawable.ic_palette));
        tabItems.add(new TabItem("STICKER", R.drawable.ic_insert_emoticon));
        tabItems.add(new TabItem("TEXT", R.drawable.ic_format_color));
        tabItems.add(new TabItem("TOOLS", R.drawable.ic_tune));

        Iterator it = tabItems.iterator();
        while (it.hasNext()) {
            TabItem tabItem = (TabItem) it.next();
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabItem.label);
            tab.setIcon(tabItem.iconRes);
            tabLayout.addTab(tab);
        }

        // Selecting TOOLS before the listener is attached means this first selection does not
        // reach EditPhotoTabListener.
        tabLayout.getTabAt(5).select();
        tabLayout.setOnTabSelectedListener(new EditPhotoTabListener(this));

        // Create TabLayout for fill, inside, rotate and flip items
        TabLayout secondPlayerTabLayout = findViewById(R.id.tabsTools);
        textColorSelected =  ContextCompat.getColor(this, R.color.textColorPrimary);
        textColorUnSelected =  ContextCompat.getColor(this, R.color.textColorPrimary);
        secondPlayerTabLayout.setTabTextColors(textColorSelected, textColorUnSelected);
        secondPlayerTabLayout.setSelectedTabIndicatorHeight(0);
        ArrayList itemsPlayer = new ArrayList();

        itemsPlayer.add(new TabItem("Fill", R.mipmap.ic_fullscreen_white));
        itemsPlayer.add(new TabItem("Inside", R.mipmap.ic_fullscreen_exit_white));
        itemsPlayer.add(new TabItem("Left", R.mipmap.ic_rotate_left_white));
        itemsPlayer.add(new TabItem("Right", R.mipmap.ic_rotate_right_white));
        itemsPlayer.add(new TabItem("Horizontal", R.mipmap.ic_flip_h_white));
        itemsPlayer.add(new TabItem("Vertical", R.mipmap.ic_flip_v_white));

        // These tabs get icons only; their labels are not used.
        it = itemsPlayer.iterator();
        while (it.hasNext()) {
            TabItem tabItem = (TabItem) it.next();
            TabLayout.Tab tab = secondPlayerTabLayout.newTab();
            tab.setIcon(tabItem.iconRes);
            secondPlayerTabLayout.addTab(tab);
        }
        // Set setOnTabSelectedListener to TabLayout
        secondPlayerTabLayout.setOnTabSelectedListener(new EditPhotoTabSwitchListener(this));

        //Set the pattern item layout
        patternBar = (AppBarLayout) findViewById(R.id.appBarPattern);
        stickerBar = (AppBarLayout) findViewById(R.id.appBarPatternItem);
        // Half of itemSize, 270 px in the 540 example; the adapter is given the same size.
        stickerBar.getLayoutParams().height = this.itemSize / 2;
        List<ImageInfo> patternsList = ResourceList.getPatterns();
        RecyclerView patternRv = (RecyclerView) stickerBar.findViewById(R.id.recycler_pattern);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Starts with the first pattern group's bounds, so getPatterns must return at least one
        // entry.
        ResourceAdapter patternAdapter = new ResourceAdapter(this, patternsList.get(0).bounds, this.itemSize / 2);
        patternRv.setLayoutManager(layoutManager);
        patternRv.setItemAnimator(new DefaultItemAnimator());
        patternRv.setAdapter(patternAdapter);

        // Create TabLayout for pattern item
        TabLayout patternTabs = (TabLayout) findViewById(R.id.tabsPattern);
        patternTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // One tab per pattern group. Each group's orientation field is the drawable shown as its
        // icon, a square a third of itemSize wide (180 px in the example).
        for (i = 0; i < patternsList.size(); i++) {
            TabLayout.Tab tab = patternTabs.newTab();
            RelativeLayout customView = new RelativeLayout(this);
            ImageView image = new ImageView(this);
            customView.addView(image);
            tab.setCustomView(customView);
            image.setImageResource(patternsList.get(i).orientation);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemSize / 3, this.itemSize / 3);
            layoutParams.addRule(13, -1);
            image.setLayoutParams(layoutParams);
            patternTabs.addTab(tab);
        }

        patternTabs.setOnTabSelectedListener(new FilterTabListener(this, patternAdapter, patternsList));
        // reuse the click support already attached to the list, if any
        ItemClickSupport clickSupport = (ItemClickSupport) patternRv.getTag(R.id.item_click_support);
        (clickSupport == null ? new ItemClickSupport(patternRv) : clickSupport).onItemClickListener = new PatternItemClickListener(this, patternsList, patternTabs);
        colorPanel = findViewById(R.id.viewColorPick);
        LineColorPicker linecolorpick1 = findViewById(R.id.lineColorPick);
        linecolorpick1.setColors(colors);
        // The image color picker starts on the second palette color.
        linecolorpick1.setSelectedColor(colors[1]);
        linecolorpick1.setOnColorChangedListener(new ColorFilterListener(this));

        //set the sticker layout
        stickerLayout = findViewById(R.id.rlMainSticker);
        stickerPanel = findViewById(R.id.viewSticker);

        List<ImageInfo> listSticker = ResourceList.getStickers();
        patternItemBar = (AppBarLayout) findViewById(R.id.appBarSticker);
        // Create TabLayout for sticker items
        TabLayout stickerTabs = (TabLayout) findViewById(R.id.tabsSticker);
        // Fixed mode spreads the sticker group tabs across the full width.
        stickerTabs.setTabMode(TabLayout.MODE_FIXED);
        for (i = 0; i < listSticker.size(); i++) {
            TabLayout.Tab tab = stickerTabs.newTab();
            RelativeLayout customView = new RelativeLayout(this);
            ImageView image = new ImageView(this);
            customView.addView(image);
            tab.setCustomView(customView);
            image.setImageResource(listSticker.get(i).orientation);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.itemSize / 3, this.itemSize / 3);
            layoutParams.addRule(13, -1);
            image.setLayoutParams(layoutParams);

            stickerTabs.addTab(tab);
        }

        GridView gridview = (GridView) findViewById(R.id.gridSticker);
        // Six columns with seven 1 dp gaps. Example: width 1080 and dpToPx(1.0f) of 3 gives (1080
        // - 21) / 6 = 176 px per column.
        int itemSize2 = (b.h.b.ScreenSize.width - dpToPx(1.0f) * 7) / 6;
        gridview.setNumColumns(6);
        gridview.setColumnWidth(itemSize2);
        // The grid starts on the first sticker group, so getStickers must return at least one
        // entry.
        ResourceGridAdapter adapter = new ResourceGridAdapter(this, listSticker.get(0).bounds, itemSize2);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new GridItemClickListener(this, listSticker, stickerTabs));
        stickerTabs.setOnTabSelectedListener(new TabAdapterListener(this, adapter, listSticker));
        textPanel = findViewById(R.id.viewText);
        // Two thirds of the screen width, 720 px on a 1080 px screen.
        textPanel.getLayoutParams().height = (b.h.b.ScreenSize.width * 2) / 3;
        final EditText mainEdt = findViewById(R.id.edtMain);
        typeface = Typeface.createFromAsset(getAssets(), "font/ffont7.otf");
        LinearLayout llListText = findViewById(R.id.llListText);
        // getTextPresets is rebuilt on each loop test and each text read. Each row gets the preset
        // at i and passes i to its click listener.
        for (i = 0; i < getTextPresets().length; i++) {
            View row = View.inflate(this, R.layout.item_text, null);
            ((ImageView) row.findViewById(R.id.imgBg)).getLayoutParams().height = itemSize / 3;
            TextView textView = (TextView) row.findViewById(R.id.txtNumber);
            textView.getLayoutParams().height = itemSize / 3;
            textView.setText(getTextPresets()[i]);
            textView.setTypeface(this.typeface);
            row.setOnClickListener(new FontItemClickListener(this, row, mainEdt, i));
            llListText.addView(row);
        }

        final LinearLayout llListFont = findViewById(R.id.llListFont);
        llListFont.getLayoutParams().height = itemSize / 3;
        String[] listfont = getResources().getStringArray(R.array.fonts_items);
        int l = listfont.length;
        // Each font file in R.array.fonts_items is loaded from the assets "font/" folder and shown
        // as a square sample button.
        for (i = 0; i < l; i++) {
            View row = View.inflate(this, R.layout.row_typeface, null);
            Typeface customFont = Typeface.createFromAsset(getAssets(), "font/" + listfont[i]);
            TextView tvAppName = (TextView) row.findViewById(R.id.txt_name);
            tvAppName.setTypeface(customFont);
            tvAppName.getLayoutParams().height = itemSize / 3;
            tvAppName.getLayoutParams().width = itemSize / 3;
            tvAppName.setText(getResources().getString(R.string.strFont));
            tvAppName.setOnClickListener(new TypefaceClickListener(this, mainEdt, customFont));
            llListFont.addView(row);
        }

        final LineColorPicker LineColorPicker = findViewById(R.id.lineColorPickText);
        LineColorPicker.getLayoutParams().height = itemSize / 3;
        LineColorPicker.setColors(colors);
        // The text color picker starts on the first palette color, unlike the image picker.
        LineColorPicker.setSelectedColor(colors[0]);
        LineColorPicker.setOnColorChangedListener(new TextColorListener(this, mainEdt));
        SeekBar sbSize = findViewById(R.id.sliderAlphaText);
        sbSize.setOnSeekBarChangeListener(new TextSizeSeekListener(this, mainEdt));
        // The listener is set first, so it is notified if this initial text size changes the
        // progress.
        sbSize.setProgress((int) mainEdt.getTextSize());
        findViewById(R.id.imgSetCancel).setOnClickListener(new EditPhotoActionListener(this));
        findViewById(R.id.imgSetFinish).setOnClickListener(new TextToBitmapListener(this, mainEdt));
        findViewById(R.id.imgSetFont).setOnClickListener(new ShowLayoutClickListener(this,llListFont));
        findViewById(R.id.imgSetColor).setOnClickListener(new ShowColorPickerListener( this,  LineColorPicker));
        // Without the "path_new" extra, no progress dialog is shown and no image is loaded.
        imagePath = getIntent().getStringExtra("path_new");
        if(imagePath != null) {
            showProgressDialog(getString(R.string.strTitleTextDialog));
            executeTask(new LoadImageCallback(this));
            }

    }

    /**
     * Adds a ready-made bitmap as the new active sticker without resizing it. It uses the same
     * full-size layout, layering and callbacks as addEcoticonSticker.
     */
    public void addStickerBitmap(Bitmap bitmap) {
        StickerViewEdit sticker = new StickerViewEdit(this, false);
        sticker.setBitmap(bitmap);
        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        stickerLayout.addView(sticker, lp);
        final ViewWrapper wrapper = new ViewWrapper(sticker,  bitmap);
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = sticker;
        activeSticker.setInEdit(true);
        sticker.setOperationListener(new StickerViewEdit.OperationListener() {
            @Override
            public void onTop(StickerViewEdit newCurrentSticker) {
                stickerLayout.removeView(wrapper.view);
                stickerLayout.addView(newCurrentSticker, lp);
            }

            @Override
            public void onDeleteClick() {
                stickerLayout.removeView(wrapper.view);
            }

            @Override
            public void onEdit(StickerViewEdit selected) {
                activeSticker.setInEdit(false);
                activeSticker = selected;
                activeSticker.setInEdit(true);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, so it also returns RESULT_CANCELED. The item is still
        // passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from the timer task in awaitAdThenProceed. Shows the saving dialog and takes the
     * active sticker out of edit mode before SaveImageCallback runs through executeTask.
     */
    public static void saveImage(EditPhotoActivity activity) {
        // save image
        activity.showProgressDialog(activity.getString(R.string.str_save_image));
        if (activity.activeSticker != null) {
            activity.activeSticker.setInEdit(false);
        }
        activity.executeTask(new SaveImageCallback(activity));
    }

}
