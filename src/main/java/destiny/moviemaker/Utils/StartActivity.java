/*
 * Acts as the launch screen. It keeps a RanBefore flag in this activity's own preferences and
 * string values in a separate "var_"-prefixed file read and written through getVar and putVar.
 * Before RanBefore is set, it shows the first-run layout, and tapping start requests storage
 * permissions. Once both are granted and the terms box is ticked, it stores the flag and restarts
 * itself. When the flag is set, it shows loading dots and, after a delay, opens MenuActivity and
 * shows the splash interstitial if one has loaded.
 */
package destiny.moviemaker.Utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.gms.ads.InterstitialAd;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ru.admaster.Google_Splash;
import com.ru.admaster.Privacy_Policy;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.activities.MenuActivity;

import java.util.List;

public class StartActivity extends Activity {


    public SharedPreferences preferences;

    public LoadingDots loadingDots;

    public LinearLayout firstLayout;

    public RelativeLayout startLayout;

    public CheckBox termsCheckBox;
    public LinearLayout privacyLayout;
    public SharedPreferences varPreferences;

    /**
     * Returns "" both when the key is absent and when reading throws, so callers cannot tell the
     * two apart.
     */
    public String getVar(String str) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("var_" + getPackageName(), MODE_PRIVATE);
            this.varPreferences = sharedPreferences;
            return sharedPreferences.getString(str, "");
        } catch (Exception e) {
            return "";
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both window calls come before setContentView, because requesting a window feature after
        // the content is set throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start_page);
        this.loadingDots = findViewById(R.id.dots);
        this.firstLayout = findViewById(R.id.first);
        this.startLayout = findViewById(R.id.start);
        this.termsCheckBox = findViewById(R.id.checkbox);
        this.privacyLayout = findViewById(R.id.privacy);
        this.privacyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Privacy_Policy.openPrivacyPolicy(StartActivity.this);
            }
        });

        // getPreferences(0) is a private file tied to this activity class, separate from the
        // "var_" file.
        this.preferences = getPreferences(0);
        // Despite its name, isFirst is true when RanBefore has been stored, that is, on later
        // launches.
        boolean isFirst = this.preferences.getBoolean("RanBefore", false);

        // Written on every launch, so getVar("first") returns "first" whenever the write
        // succeeded.
        putVar("first", "first");

        // First-run path: the terms layout is shown and the start area triggers the permission
        // request.
        if (!isFirst) {
            this.firstLayout.setVisibility(View.VISIBLE);
            this.loadingDots.setVisibility(View.GONE);
            this.startLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    StartActivity.this.requestPermissions();
                }
            });
        } else {
            this.firstLayout.setVisibility(View.GONE);
            this.loadingDots.setVisibility(View.VISIBLE);
            // Delay is 6000 ms. The splash ad is shown only when splashAd is non-null and its
            // isLoaded() returns true.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    StartActivity startActivity = StartActivity.this;
                    // MenuActivity is started first, and the interstitial is then shown over it.
                    startActivity.startActivity(new Intent(StartActivity.this, MenuActivity.class));
                    InterstitialAd splashAd = Google_Splash.splashAd;
                    if (splashAd != null && splashAd.isLoaded()) {
                        Google_Splash.splashAd.show();
                    }
                }
            }, 6000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    public void onBackPressed() {
    }

    /**
     * commit() writes synchronously. Any exception is swallowed, so a failed write is silent.
     */
    public void putVar(String str, String str2) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("var_" + getPackageName(), MODE_PRIVATE);
            this.varPreferences = sharedPreferences;
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(str, str2);
            edit.commit();
        } catch (Exception unused) {
        }
    }

    /**
     * Asks for both storage permissions in one request and handles the combined report in the
     * listener.
     */
    public void requestPermissions() {
        Dexter.withActivity(StartActivity.this).
                withPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").
                withListener(new MultiplePermissionsListener() {
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {

                            // If the box is unticked, only a toast is shown and nothing is saved,
                            // so the user can tick it and tap start again.
                            if (StartActivity.this.termsCheckBox.isChecked()) {
                                SharedPreferences.Editor edit = StartActivity.this.preferences.edit();
                                edit.putBoolean("RanBefore", true);
                                // The flag is committed before the restart, so the new instance
                                // reads true and takes the loading branch.
                                edit.commit();

                                // Whatever getVar returns, a fresh StartActivity is started and
                                // this one finishes.
                                if (StartActivity.this.getVar("first").equals("first")) {
                                    Intent intent = new Intent(StartActivity.this.getApplicationContext(), StartActivity.class);
                                    StartActivity.this.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(StartActivity.this.getApplicationContext(), StartActivity.class);
                                    StartActivity.this.startActivity(intent);
                                }
                                StartActivity.this.finish();
                            } else {
                                Toast.makeText(StartActivity.this, "Please Accept terms of Service to Continue", Toast.LENGTH_SHORT).show();
                            }
                        } else if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) StartActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") || !ActivityCompat.shouldShowRequestPermissionRationale((Activity) StartActivity.this, "android.permission.READ_EXTERNAL_STORAGE")) {
                            // Permission denied: open the app's system settings page
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // Reached when some permission was refused and at least one rationale
                            // check returns false. If both return true, nothing happens. NEW_TASK
                            // is added to the settings intent, and the data URI names this
                            // package.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.fromParts("package", StartActivity.this.getPackageName(), null));
                            StartActivity.this.startActivity(intent);
                        }
                    }

                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the request lets the system dialog appear again instead of
                        // stopping at the rationale.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

}
