/*
 * Lists saved videos in a two-column grid. onCreate starts LoadVideosRunnable on a background
 * thread and hands it this activity. handler2 reacts to message 100 by calling showVideos, which
 * builds the adapter from the videos field, and to 101 by showing the empty layout instead.
 * Tapping a video calls shareVideo, which shows an interstitial and then polls shared flags on a
 * timer until it can open ShareActivity with the video's path. Back navigation repeats the
 * interstitial and polling but only resets the flags.
 */
package destiny.moviemaker.Utils;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galrono.actions.LoadVideosRunnable;

import app.galrono.actions.studio.ItemClickSupport;
import app.galrono.actions.studio.VideoAdapter;
import app.galrono.actions.studio.VideoItem;

import com.ru.admaster.Google_Intertitial;
import com.ru.admaster.Google_Native_Banner;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.activities.PickImageActivity;
import destiny.moviemaker.Utils.gallerynew.ui.ToolbarView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StudioVideoActivity extends BaseAppCompat implements View.OnClickListener,
        ToolbarView.OnNavigationListener, ToolbarView.OnActionListener {

    public ToolbarView toolbar;


    public ArrayList<VideoItem> videos;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread where views may be touched.
     */
    public Handler handler2 = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int i = message.what;
            // Codes other than 100 and 101 are ignored.
            if (i != 100) {
                if (i != 101) return;

                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                showVideos();
            }
        }
    };
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;

    public void shareVideo(final int index) {
        Google_Intertitial.showInterstitial(StudioVideoActivity.this);
        // The task runs first at once and then every 5 ms on the Timer's own thread, not the UI
        // thread.
        final Timer timer = new Timer();

        // Polls until the interstitial is closed (or none is showing), then opens the share screen
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // If showingAd is false, nothing is on screen to wait for, so the flags are reset
                // and ShareActivity opens on the first tick.
                if (Google_Intertitial.showingAd) {
                    if (Google_Intertitial.interstitialDone) {
                        new StringBuilder("").append(Google_Intertitial.interstitialDone).toString();
                        // Both flags are reset before cancelling, so the next shareVideo or back
                        // press starts from a clean state.
                        Google_Intertitial.interstitialDone = false;
                        Google_Intertitial.showingAd = false;
                        timer.cancel();

                        String pathLog = "path = " + videos.get(index).path;
                        Intent intent = new Intent(StudioVideoActivity.this, ShareActivity.class);
                        // index is the adapter position from the click, so it must stay valid in
                        // videos while the timer waits.
                        intent.putExtra("path_new", videos.get(index).path);
                        startActivity(intent);
                    } else {
                        new StringBuilder("").append(Google_Intertitial.interstitialDone).toString();
                    }
                } else {
                    Google_Intertitial.interstitialDone = false;
                    Google_Intertitial.showingAd = false;
                    timer.cancel();

                    String path = "path = " + videos.get(index).path;
                    Intent intent = new Intent(StudioVideoActivity.this, ShareActivity.class);
                    intent.putExtra("path_new", videos.get(index).path);
                    startActivity(intent);
                }
            }
        }, 0, 5);

    }

    @Override
    public void onRightButtonClicked() {
        onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        b.h.b.ScreenSize.read(this);
        super.onCreate(bundle);
        setContentView(R.layout.studio_activity);
        putActivityName("StudioVideoActivity");

        FrameLayout relativeLayout = (FrameLayout) findViewById(R.id.google_native_banner);
        Google_Native_Banner.showNativeBannerAd(StudioVideoActivity.this, relativeLayout);
        ToolbarView mainToolbar = findViewById(R.id.mMainToolbar);
        this.toolbar = mainToolbar;
        mainToolbar.setOnNavigationListener((ToolbarView.OnNavigationListener) this)
                .setOnActionListener((ToolbarView.OnActionListener) this);
        this.toolbar.setTitleText(getString(R.string.studio_activity_name));
        // The save action is hidden because this screen only lists and shares.
        this.toolbar.hideSaveButton();

        this.recyclerView = findViewById(R.id.recycler_view);
        this.emptyLayout = findViewById(R.id.ll_no_video);
        Button button = findViewById(R.id.btn_create);
        button.setOnClickListener(this);

        LinearLayout adViewContainer = (LinearLayout) findViewById(R.id.bottom_ads);
        // The load runs off the main thread and reports back through handler2, which keeps the UI
        // responsive.
        new Thread(new LoadVideosRunnable(this)).start();
    }

    public void onBackPressed() {
        // After super, the same polling as shareVideo only resets the ad flags.
        super.onBackPressed();
        Google_Intertitial.showInterstitial(StudioVideoActivity.this);
        final Timer timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (Google_Intertitial.showingAd) {
                    if (Google_Intertitial.interstitialDone) {
                        new StringBuilder("").append(Google_Intertitial.interstitialDone).toString();
                        Google_Intertitial.interstitialDone = false;
                        Google_Intertitial.showingAd = false;
                        timer.cancel();

                    } else {
                        new StringBuilder("").append(Google_Intertitial.interstitialDone).toString();
                    }
                } else {
                    Google_Intertitial.interstitialDone = false;
                    Google_Intertitial.showingAd = false;
                    timer.cancel();
                }
            }
        }, 0, 5);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_create) {
            // Opens the image picker to start a new video. This is the button shown in the empty
            // layout.
            startActivity(new Intent(this, PickImageActivity.class));
        }
    }

    public void showVideos() {
        VideoAdapter videoAdapter = new VideoAdapter(this, this.videos);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // applyDimension with unit 1 (COMPLEX_UNIT_DIP) converts 10dp to pixels, for example 30 px
        // at density 3. includeEdge true adds spacing on the outer edges too.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(2, Math.round(TypedValue.applyDimension(1, 10.0f, getResources().getDisplayMetrics())), true));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(videoAdapter);
        // Reuses an ItemClickSupport already stored on the view's tag. Otherwise one is
        // constructed for this RecyclerView.
        ItemClickSupport itemClickSupport = (ItemClickSupport) this.recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(this.recyclerView);
        }
        // Clicks give an adapter position, which shareVideo uses to index the videos list.
        itemClickSupport.listener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                StudioVideoActivity.this.shareVideo(position);
            }
        };
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onNavigateBack() {
        onBackPressed();
    }

    /**
     * Splits spacing across spanCount columns so that every gap comes out equal in width.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public boolean includeEdge;
        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int i, int i2, boolean z) {
            this.spanCount = i;
            this.spacing = i2;
            this.includeEdge = z;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            int e = recyclerView.getChildAdapterPosition(view);
            int i = this.spanCount;
            // i2 is the column of the item, so with 2 columns positions 0, 2, 4 are column 0 and
            // 1, 3, 5 are column 1.
            int i2 = e % i;
            if (this.includeEdge) {
                // With edges, spanCount 2 and spacing 30: column 0 gets left 30 and right 15, and
                // column 1 gets left 15 and right 30. That gives outer edges of 30 and an inner
                // gap of 15 + 15 = 30.
                rect.left = this.spacing - ((i2 * this.spacing) / i);
                rect.right = ((i2 + 1) * this.spacing) / i;
                // Only the first row gets top spacing, while every item gets bottom spacing, so
                // all rows end up 30 apart.
                if (e < i) {
                    rect.top = this.spacing;
                }
                rect.bottom = this.spacing;
                return;
            }
            // Without edges, spanCount 2 and spacing 30: column 0 gets left 0 and right 15, and
            // column 1 gets left 15 and right 0. Rows after the first get a top offset.
            rect.left = (i2 * this.spacing) / i;
            rect.right = this.spacing - (((i2 + 1) * this.spacing) / i);
            if (e >= i) {
                rect.top = this.spacing;
            }
        }
    }

}
