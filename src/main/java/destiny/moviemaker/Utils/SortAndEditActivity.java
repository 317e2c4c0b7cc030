/*
 * Shows the photo paths passed in the launching intent as a three-column drag-and-drop grid, where
 * the user can reorder them, remove them, edit one, pick a duration and then save. The static
 * selectedImages list is the shared state for all of this: the adapter's paths field points at it,
 * drag callbacks swap its entries in place, removeImage deletes from it, and onSaveClicked hands
 * it to ThumbnailTask. updateProgress writes into the progress dialog views that onSaveClicked
 * looks up, so it only works after a save has started. startVideoMaker passes a chosen duration on
 * to VideoMakerActivity.
 */
package destiny.moviemaker.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import app.grid.PhotoGridAdapter;
import app.galrono.actions.SelectPositionListener;
import app.galrono.actions.ThumbnailTask;
import app.galrono.actions.DismissDialogListener2;
import app.galrono.actions.TimeLabelListener;

import com.ru.admaster.Google_Native_Banner;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.dragdrop.DynamicGridView;
import destiny.moviemaker.Utils.gallerynew.ui.ToolbarView;

import java.util.ArrayList;
import java.util.Collections;

public class SortAndEditActivity extends BaseAppCompat implements View.OnClickListener,
        ToolbarView.OnNavigationListener, ToolbarView.OnActionListener, ToolbarView.OnSaveListener {

    /**
     * Static, so it outlives this activity. onCreate replaces it with the intent's list, so it
     * holds the list from the most recently created instance.
     */
    public static ArrayList<String> selectedImages = new ArrayList<>();
    public DynamicGridView gridView;
    public PhotoGridAdapter adapter;

    public ToolbarView toolbar;
    /**
     * Index shared by durationOptions and the duration dialog. The default 4 matches
     * durationValues[4] = 2f.
     */
    public int durationIndex = 4;
    public TextView timeText;
    public boolean swapMode;

    /**
     * Ten durations in seconds. Index 8 gives 5f, which matches the 5s note in onCreate.
     */
    public float[] durationValues = {0.1f, 0.5f, 1f, 1.5f, 2f, 2.5f, 3f, 4f, 5f, 10f};
    public String[] durationOptions;
    public MaterialDialog progressDialog2;
    public TextView percentText;
    public ProgressBar progressBar;

    /**
     * Posting through percentText runs the update on the UI thread, so a worker thread may call
     * this. For example, (3, 10) sets the bar to 3 and the label to "3/10". percentText and
     * progressBar are set only in onSaveClicked, so this needs a save in progress.
     */
    public void updateProgress(final int i, final int i2) {
        this.percentText.post(new Runnable() {
            public void run() {
                SortAndEditActivity.this.progressBar.setProgress(i);
                SortAndEditActivity.this.percentText.setText(new StringBuilder("").append(i).append("/").append(i2).toString());
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        Activity current = this;
        // Runs before the width is used below for the bottom bar height and the cell size.
        b.h.b.ScreenSize.read(current);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draggridview);
        FrameLayout relativeLayout = (FrameLayout) findViewById(R.id.google_native_banner);
        Google_Native_Banner.showNativeBannerAd(current, relativeLayout);

        toolbar = (ToolbarView) findViewById(R.id.mMainToolbar);
        toolbar.setOnNavigationListener((ToolbarView.OnNavigationListener) current)
                .setOnActionListener((ToolbarView.OnActionListener) current)
                .setOnSaveListener((ToolbarView.OnSaveListener) current);
        toolbar.setTitleText(getString(R.string.rearrange_activity_name));
        durationOptions = getResources().getStringArray(R.array.duration_config);

        // bottom btn
        LinearLayout layout = findViewById(R.id.bottom_function);
        // The bottom bar takes one sixth of b.h.b.ScreenSize.width.
        layout.getLayoutParams().height = b.h.b.ScreenSize.width / 6;
        LinearLayout deleteButton = findViewById(R.id.btnDelete);
        LinearLayout durationBtn = findViewById(R.id.btnTime);
        LinearLayout swapBtn = findViewById(R.id.btnSwap);

        swapBtn.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        durationBtn.setOnClickListener(this);
        timeText = findViewById(R.id.tvTime);

        int spacing = dpToPx(1);
        // Three columns with four 1dp gaps. With a width of 1080 px and a spacing of 3 px, each
        // cell is (1080 - 12) / 3 = 356 px.
        int w = (b.h.b.ScreenSize.width - spacing * 4) / 3;
        showCenteredToast(getString(R.string.drag_photos_des));

        int numColumn = 3;
        Intent intent = getIntent();
        if (intent != null) {
            new StringBuilder("mDynamicPreviewAdapter = ").append(this.adapter).toString();
            Glide.get(current).clearMemory();

            // The intent must carry the ARRAY_IMAGE extra, because size() is called on the result
            // straight away.
            selectedImages = intent.getStringArrayListExtra("ARRAY_IMAGE");
            // With a single photo the default becomes index 8 and the label shows that option.
            // Otherwise the index stays 4 and the label keeps its layout text.
            if (selectedImages.size() == 1) {
                durationIndex = 8; // 5s
                timeText.setText(new StringBuilder("Time(").append(durationOptions[durationIndex]).append(")").toString());
            }
            adapter = new PhotoGridAdapter(this, selectedImages, numColumn, w);
            // The adapter shows the same list object, so drag swaps show while the photo is held.
            adapter.paths = selectedImages;
            gridView = findViewById(R.id.dynamic_grid);
            gridView.setNumColumns(numColumn);
            gridView.setAdapter(adapter);

            // Swaps have already reordered the list during the drag, so a drop only ends edit mode
            // and redraws from that list.
            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
                public void onDrop() {
                    gridView.stopEditMode();
                    adapter.paths = selectedImages;
                    adapter.notifyDataSetChanged();
                }
            });

            gridView.setOnDragListener(new DynamicGridView.OnDragListener() {
                public void onDragStarted(int i) {
                    new StringBuilder("onDragStarted: position = ").append(i).toString();
                }

                // i and i2 are grid positions and index selectedImages directly. Equal paths are
                // left alone, because swapping them would change nothing visible.
                public void onDragPositionsChanged(int i, int i2) {
                    String originPath = selectedImages.get(i);
                    String newPos = selectedImages.get(i2);
                    new StringBuilder("onDragPositionsChanged: oldPosition = ").append(i).append(", newPosition = ").append(i2).toString();
                    if (!originPath.equals(newPos)) {
                        Collections.swap(selectedImages, i, i2);
                    }
                }
            });
            // Clears the adapter's editMode before starting the drag at the pressed cell.
            // Returning true consumes the long press, so the item click does not also fire.
            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                    adapter.editMode = false;
                    adapter.notifyDataSetChanged();
                    gridView.startEditMode(i);
                    return true;
                }
            });

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    // The tapped position indexes the live list, so the path matches the current
                    // order after any drags or removals.
                    openEditPhoto(selectedImages.get(i));
                }
            });
        }

        LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.bottom_ads);
    }


    public void removeImage(int i) {
        // Removal is by position, so of two equal paths the tapped one goes.
        selectedImages.remove(i);
        adapter.paths = selectedImages;
        // items and positionIds are emptied together and rebuilt by addItems from the shortened
        // list. This keeps the adapter's per-position data the same length as selectedImages.
        adapter.items.clear();
        adapter.positionIds.clear();
        adapter.notifyDataSetChanged();
        adapter.addItems(selectedImages);
        adapter.notifyDataSetChanged();
    }

    public void openEditPhoto(String path) {
        Intent intent = new Intent(this, EditPhotoActivity.class);
        intent.putExtra("path_new", path);
        // Request code 245 is the one onActivityResult checks before rebuilding the grid.
        startActivityForResult(intent, 245);
    }


    @Override
    public void onSaveClicked() {
        // With an empty list nothing happens: no dialog and no task.
        if (selectedImages.size() > 0) {
            Context context = this;
            MaterialDialog.Builder create = new MaterialDialog.Builder(context);
            create.H = false;
            create.I = false;
            create.I = false;
            create.title(R.string.strTitleTextDialog);
            create.i_3 = ContextCompat.getColor(context, R.color.textColorPrimary);
            create.y0 = true;
            create.j = ContextCompat.getColor(context, R.color.textColorPrimary);
            create.z0 = true;
            create.a(LayoutInflater.from(create.a_5).inflate(R.layout.dialog_download, null), false);
            MaterialDialog build = create.show();
            progressDialog2 = build;
            View customView = build.d.p;
            // If the dialog has no custom view, it stays open but no task is started.
            if (customView != null) {
                int size = selectedImages.size();
                percentText = customView.findViewById(R.id.txtPercent);
                progressBar = customView.findViewById(R.id.progressBar);
                // The maximum equals the photo count, so updateProgress(size, size) fills the bar
                // and shows "size/size".
                progressBar.setMax(size);
                percentText.setText("0/" + size);
                executeTask(new ThumbnailTask(this, size, selectedImages));
            }
        }
    }

    /**
     * The duration travels as a float extra under SENT_DURATION.
     */
    public void startVideoMaker(float dur) {
        Intent intent = new Intent(this, VideoMakerActivity.class);
        intent.putExtra("SENT_DURATION", dur);
        startActivity(intent);
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        // -1 is Activity.RESULT_OK. Only a successful edit with code 245 rebuilds the adapter
        // items from selectedImages, so the cells load again.
        if (i2 == -1 && i == 245) {
            adapter.items.clear();
            adapter.positionIds.clear();
            adapter.notifyDataSetChanged();
            adapter.addItems(selectedImages);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(i, i2, intent);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                // Grid edit mode is stopped first, so the adapter's editMode toggle and a drag are
                // not active at once.
                if (gridView.isEditMode()) gridView.stopEditMode();
                if (adapter.editMode) {
                    adapter.editMode = false;
                } else {
                    adapter.editMode = true;
                }
                adapter.notifyDataSetChanged();
                break;

            case R.id.btnSwap:
                // Turns off the adapter's editMode, then toggles the grid's edit mode with no
                // start position.
                adapter.editMode = false;
                adapter.notifyDataSetChanged();
                if (gridView.isEditMode()) gridView.stopEditMode();
                else gridView.startEditMode();
                break;
            case R.id.btnTime:
                Context context = this;
                MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                builder.title(R.string.tittle_change_duration);
                builder.a(R.array.duration_config);
                // Preselects the current durationIndex. The selection, positive and dismiss
                // listeners all get this activity.
                builder.a(this.durationIndex, new SelectPositionListener(this));
                builder.a();
                builder.positiveText(R.string.ok);
                builder.negativeText(R.string.cancel);
                builder.w = new TimeLabelListener(this);
                builder.x = new DismissDialogListener2(this);
                builder.show();
                break;
        }

    }

    @Override
    public void onRightButtonClicked() {

    }


    @Override
    public void onNavigateBack() {
        onBackPressed();
    }


    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }


}
