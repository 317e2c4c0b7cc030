/*
 * Image-picking screen: a pager holding the gallery fragment sits above a horizontal strip of
 * selected images. selectedImages feeds the strip's adapter. addSelectedImage and the two remove
 * methods change it and hand it to the adapter again, and removeSelectedImage also unmarks the
 * image in the gallery fragment's adapter. The title count comes from the gallery adapter's
 * selection, not from this list. openSortAndEdit polls the shared interstitial flags on a timer,
 * then starts the editor with the chosen paths.
 */
package destiny.moviemaker.Utils.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.picker.adapter.FragmentListPagerAdapter;
import app.picker.adapter.ImageListAdapter;
import app.picker.adapter.SelectedPhotoAdapter;
import app.picker.adapter.SpaceItemDecoration;
import app.picker.view.PickImageView;
import app.galrono.core.picker.model.PickerTab;
import app.galrono.setup.PickButtonListener;

import com.ru.admaster.Google_Intertitial;
import com.ru.admaster.Google_Native_Banner;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.BaseAppCompat;
import destiny.moviemaker.Utils.SortAndEditActivity;
import destiny.moviemaker.Utils.gallerynew.model.Image;
import destiny.moviemaker.Utils.gallerynew.ui.ToolbarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickImageActivity extends BaseAppCompat implements ToolbarView.OnBackClickListener, ToolbarView.OnCloseClickListener {
    public SelectedPhotoAdapter adapter;
    public Button clearButton;
    public PickImageView galleryFragment;
    public TextView selectedEmptyText;
    public TextView selectedTitle;
    /**
     * Images in the order they were added; the strip adapter is given this list again after each
     * change.
     */
    public ArrayList<Image> selectedImages;
    public RecyclerView listSelected;
    /**
     * Only Gallery is checked when pages are built, so Photo and Video are stored but add no page.
     */
    public HashSet<PickerTab> tabs;
    public ViewPager viewPager;

    /**
     * Collections are created here so they exist before onCreate uses them.
     */
    public PickImageActivity() {
        this.selectedImages = new ArrayList<>();
        this.tabs = new HashSet<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pick_image);
        getResources().getString(R.string.tab_gallery);
        this.tabs.add(PickerTab.Gallery);
        this.tabs.add(PickerTab.Photo);
        this.tabs.add(PickerTab.Video);
        this.galleryFragment = new PickImageView();
        this.selectedEmptyText = (TextView) findViewById(R.id.selected_photos_empty);
        this.selectedTitle = (TextView) findViewById(R.id.tv_selected_title);
        // Title starts at 0 before anything is selected.
        setSelectedTitleCount(0);
        this.listSelected = (RecyclerView) findViewById(R.id.rc_selected_photos);
        this.viewPager = (ViewPager) findViewById(R.id.mMainViewPager);
        this.clearButton = (Button) findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(new PickButtonListener(this));
        ViewPager viewPager = this.viewPager;
        FragmentManager fragmentManager = getSupportFragmentManager();
        ArrayList<Fragment> arrayList = new ArrayList<>();
        // With only the gallery added, the pager has a single page at index 0, which onBackPressed
        // treats as home.
        if (this.tabs.contains(PickerTab.Gallery)) {
            arrayList.add(this.galleryFragment);
        }

        viewPager.setAdapter(new FragmentListPagerAdapter(fragmentManager, arrayList));
        this.viewPager.setCurrentItem(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.listSelected.setLayoutManager(linearLayoutManager);
        // 5 dp is converted to pixels for this screen's density before it spaces the strip's
        // items.
        this.listSelected.addItemDecoration(new SpaceItemDecoration(dpToPxWithContext(this, 5), 0));
        this.listSelected.setHasFixedSize(true);
        this.adapter = new SelectedPhotoAdapter(this, R.mipmap.icon_delete);
        this.adapter.setImages(this.selectedImages);
        this.listSelected.setAdapter(this.adapter);
        Google_Native_Banner.showNativeBannerAd(this, (FrameLayout) findViewById(R.id.google_native_banner));
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onCloseClick() {
        onBackPressed();
    }

    /**
     * Back first returns the pager to page 0. On page 0 it leaves (super.onBackPressed) when the
     * gallery cannot go back or is at its root; otherwise the gallery handles it through
     * showFolder(null).
     */
    @Override
    public void onBackPressed() {
        if (this.viewPager.getCurrentItem() != 0) {
            this.viewPager.setCurrentItem(0);
        } else if (!this.galleryFragment.navigator.canGoBack() || this.galleryFragment.isAtRoot()) {
            super.onBackPressed();
        } else {
            this.galleryFragment.showFolder((List) null);
        }

    }

    /**
     * The list changes on the calling thread and the view updates are posted with runOnUiThread;
     * the title count is not refreshed here.
     */
    public void addSelectedImage(Image image) {
        this.selectedImages.add(image);
        runOnUiThread(new Runnable() {
            public void run() {
                if (selectedImages.size() >= 1) {
                    selectedEmptyText.setVisibility(View.GONE);
                }
                adapter.setImages(selectedImages);
                // After the add the item count is at least 1, so the scroll target, the newest
                // item, is never negative.
                listSelected.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Removal matches by Image equality; the empty text comes back once the list has no items.
     */
    public void removeSelectedImage(Image image) {
        this.selectedImages.remove(image);
        this.adapter.setImages(this.selectedImages);
        if (this.selectedImages.size() == 0) {
            this.selectedEmptyText.setVisibility(View.VISIBLE);
        }
        // Images with id -1 skip the gallery adapter; for the others, the gallery selection drops
        // the image and its cell, found by indexOf in that adapter's images, is redrawn.
        if (image.getId() != -1) {
            ImageListAdapter imageListAdapter = this.galleryFragment.imageAdapter;
            imageListAdapter.selectedImages.remove(image);
            imageListAdapter.notifyItemChanged(imageListAdapter.images.indexOf(image));
        }
        refreshSelectedTitle();
    }

    /**
     * Removes by position and updates the strip only, leaving the gallery adapter and the title
     * unchanged; an index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public void removeSelectedImageAt(int i) {
        this.selectedImages.remove(i);
        this.adapter.setImages(this.selectedImages);
        if (this.selectedImages.size() == 0) {
            this.selectedEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts the gallery adapter's selection; both branches give its size, for example 0 when
     * empty and 3 with three images marked.
     */
    public void refreshSelectedTitle() {
        if (this.galleryFragment.imageAdapter.selectedImages.isEmpty()) {
            setSelectedTitleCount(0);
        } else {
            setSelectedTitleCount(this.galleryFragment.imageAdapter.selectedImages.size());
        }
    }

    /**
     * Masking with 16777215 keeps the low 24 bits and drops alpha, so a color 0xFF3F51B5 formats
     * as #3F51B5. For i = 2 the title reads "Selected 2 image(s)", with the 2 in bold accent color
     * and the rest in the primary text color.
     */
    public final void setSelectedTitleCount(int i) {
        CharSequence fromHtml;
        String format = String.format("#%06X", new Object[]{Integer.valueOf(ContextCompat.getColor(this, R.color.textColorPrimary) & 16777215)});
        String format2 = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & ContextCompat.getColor(this, R.color.colorAccent))});
        String str = "<font color='" + format + "'>Selected </font><b><font color='" + format2 + "'>" + i + "</font></b><font color='" + format + "'> image(s)</font>";
        // API 24 and later use the overload that takes flags; older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            fromHtml = Html.fromHtml(str, 0);
        } else {
            fromHtml = Html.fromHtml(str);
        }
        this.selectedTitle.setText(fromHtml);
    }

    /**
     * The paths travel to the editor under the ARRAY_IMAGE extra, and the list is read when the
     * tick fires, not when this method is called.
     */
    public void openSortAndEdit(final ArrayList<String> arrayList) {
        Google_Intertitial.loadInterstitial(this);
        final Timer timer = new Timer();
        // Poll the interstitial state and open the editor once the ad is done or not shown
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                if (Google_Intertitial.showingAd) {
                    if (Google_Intertitial.interstitialDone) {
                        new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                        // Flags are reset before leaving so the next ad wait starts clean, and
                        // cancel stops the 5 ms ticks so the editor opens only once.
                        Google_Intertitial.interstitialDone = false;
                        Google_Intertitial.showingAd = false;
                        timer.cancel();
                        Intent intent = new Intent(PickImageActivity.this, SortAndEditActivity.class);
                        intent.putStringArrayListExtra("ARRAY_IMAGE", arrayList);
                        PickImageActivity.this.startActivity(intent);
                        return;
                    }
                    new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                    return;
                }
                // No ad is showing when the tick runs, so the editor opens at once with the same
                // extra.
                Google_Intertitial.interstitialDone = false;
                Google_Intertitial.showingAd = false;
                timer.cancel();
                Intent intent2 = new Intent(PickImageActivity.this, SortAndEditActivity.class);
                intent2.putStringArrayListExtra("ARRAY_IMAGE", arrayList);
                PickImageActivity.this.startActivity(intent2);
            }
        }, 0, 5);
    }
}
