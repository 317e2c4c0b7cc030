/*
 * Main menu screen: its buttons open the image picker, the saved-videos studio, the store rating
 * page and the privacy policy, and the back key toggles an exit panel. Opening the picker first
 * asks the interstitial helper to load an ad. A timer thread then polls the helper's static flags
 * and starts the picker once the ad finishes or is not showing. On each resume, ad setup starts if
 * the device is online; if not, a dialog that cannot be dismissed is shown and a network receiver
 * is kept in a static field, which onDestroy unregisters. Native ads fill the exit frame and the
 * main frame on every resume.
 */
package destiny.moviemaker.Utils.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.dialog.InternetDialogClickListener;

import app.galrono.setup.CreateFoldersRunnable;

import com.ru.admaster.App_Update;
import com.ru.admaster.Get_All_ID;
import com.ru.admaster.Google_Intertitial;
import com.ru.admaster.Google_Native;
import com.ru.admaster.Google_Native_Exit;
import com.ru.admaster.Privacy_Policy;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.BaseAppCompat;
import destiny.moviemaker.Utils.StudioVideoActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MenuActivity extends BaseAppCompat {

    /**
     * Panel shown by the first back press and hidden by the next; its visibility alone decides
     * what back does.
     */
    public RelativeLayout exitLayout;
    public LinearLayout exitButton;
    /**
     * Container for the exit native ad; it is assigned on each resume, not in onCreate.
     */
    public FrameLayout exitFrame;

    /**
     * Static entry points used by the click listeners in onCreate; each only forwards to an
     * instance method.
     */
    public static void openPickImageFromMenu(MenuActivity menuActivity) {
        menuActivity.showAdThenOpenPickImage();
    }

    public static void openStudioVideoFromMenu(MenuActivity menuActivity) {
        menuActivity.openStudioVideo();
    }

    /**
     * No active network gives false, and a network that is still connecting already counts as
     * online.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    public final void showAdThenOpenPickImage() {
        Google_Intertitial.loadInterstitial(this);
        // showingAd and interstitialDone are static fields of the ad helper shared with other
        // screens; the task ticks every 5 ms on the Timer's own thread, starting at once.
        final Timer timer = new Timer();
        // Poll the interstitial state and open the picker once the ad is done or not shown
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // While an ad is showing, each tick returns without acting until interstitialDone
                // turns true.
                if (Google_Intertitial.showingAd) {
                    if (Google_Intertitial.interstitialDone) {
                        new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                        // Both flags are reset before leaving so the next ad wait starts from a
                        // clean state, and cancel stops further ticks so the picker opens only
                        // once.
                        Google_Intertitial.interstitialDone = false;
                        Google_Intertitial.showingAd = false;
                        timer.cancel();
                        startActivity(new Intent(MenuActivity.this, PickImageActivity.class));
                        return;
                    }
                    new StringBuilder().append("").append(Google_Intertitial.interstitialDone).toString();
                    return;
                }
                // No ad is showing when the tick runs, so the picker opens at once with the same
                // reset.
                Google_Intertitial.interstitialDone = false;
                Google_Intertitial.showingAd = false;
                timer.cancel();
                startActivity(new Intent(MenuActivity.this, PickImageActivity.class));
            }
        }, 0, 5);
    }

    public final void openStudioVideo() {
        startActivity(new Intent(this, StudioVideoActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity: back while the panel is visible hides it and reloads
        // the exit ad into exitFrame, otherwise it shows the panel.
        if (exitLayout.getVisibility() == View.VISIBLE) {
            exitLayout.setVisibility(View.GONE);
            Google_Native_Exit.showNativeExitAd(this, exitFrame);
        } else {
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        getSupportActionBar().hide();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        App_Update.checkForUpdate(this, R.drawable.logo_128);
        // Folder setup runs on its own thread so onCreate does not wait for it.
        new Thread(new CreateFoldersRunnable(this)).start();
        this.exitLayout = (RelativeLayout) findViewById(R.id.exitLayout);
        this.exitButton = (LinearLayout) findViewById(R.id.btnexit);
        this.exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finishAffinity closes this task's activities, the ACTION_CLOSE broadcast reaches
                // any receivers registered for it, then this screen finishes.
                finishAffinity();
                MenuActivity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                MenuActivity.this.finish();
            }
        });

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openPickImageFromMenu(MenuActivity.this);
            }
        });

        findViewById(R.id.creation).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openStudioVideoFromMenu(MenuActivity.this);
            }
        });

        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (isNetworkConnected()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(MenuActivity.this.getApplicationContext(), "Unable to find market app", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e2) {
                    }
                } else {
                    Toast.makeText(MenuActivity.this.getApplicationContext(), "No Internet Connnection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Privacy_Policy.openPrivacyPolicy(MenuActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The receiver sits in a static field shared with onResume; clearing it after
            // unregistering stops onResume from unregistering it again, and the catch absorbs the
            // exception thrown for a receiver not registered here.
            if (Get_All_ID.networkReceiver != null) {
                unregisterReceiver(Get_All_ID.networkReceiver);
                Get_All_ID.networkReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, before the online check, so both branches run with it in place.
        Get_All_ID.pendingAdId = getPackageName();
        if (Get_All_ID.isNetworkConnected(this)) {
            Get_All_ID.initAds(this);
        } else {
            // A new dialog is built on every offline resume and stored in the shared static field.
            Get_All_ID.progressDialog = new Dialog(this, R.style.UserDialog);
            Get_All_ID.progressDialog.requestWindowFeature(1);
            Get_All_ID.progressDialog.setCancelable(false);
            Get_All_ID.progressDialog.setContentView(R.layout.dialog_internet);
            // The offline dialog cannot be cancelled. A receiver for Wi-Fi state and connectivity
            // changes is registered to react when the network comes back; it replaces the one an
            // earlier resume registered.
            if (!Get_All_ID.isNetworkConnected(this)) {
                try {
                    if (Get_All_ID.networkReceiver != null) {
                        unregisterReceiver(Get_All_ID.networkReceiver);
                    }
                    Get_All_ID.networkReceiver = new Get_All_ID.NetworkChangeReceiver();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    registerReceiver(Get_All_ID.networkReceiver, intentFilter);
                } catch (Exception e29) {
                }
            }
            ((ImageView) Get_All_ID.progressDialog.findViewById(R.id.img_views)).setOnClickListener(new InternetDialogClickListener(this));
            if (!Get_All_ID.isNetworkConnected(this)) {
                Get_All_ID.progressDialog.show();
            }
            // ColorDrawable(0) is fully transparent, so only the dialog layout's own drawing
            // shows.
            Get_All_ID.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Both native ads reload each time the screen comes back to the foreground.
        exitFrame = (FrameLayout) findViewById(R.id.frame_exit);
        Google_Native_Exit.showNativeExitAd(this, exitFrame);
        Google_Native.showNativeAd(this, (FrameLayout) findViewById(R.id.frame));
    }
}
