/*
 * A base activity that gives its subclasses shared helpers: UI work queued onto the handler
 * through post(), a progress dialog, a rate-app prompt gated by a stored flag, background job
 * launching, pixel conversion, toasts and media scanning. onCreate sets appHelper and currentTask,
 * which the rate prompt and the job classes read, so these helpers assume it has run.
 * Progress-dialog changes and job starts all pass through post(), so they run in posting order on
 * the handler's thread.
 */
package destiny.moviemaker.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;

import b.h.b.b.PostedAction;

import destiny.moviemaker.R;

public class BaseAppCompat extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Null whenever no dialog is up; both progress methods test and reset it, so it decides
     * whether showProgressDialog shows or hides.
     */
    public ProgressDialog progressDialog;
    public b.h.b.c.ContextHolder appHelper;
    /**
     * Created without a Looper, so it binds to the thread building the activity and runs every
     * posted action there. Each message's obj is cast to PostedAction, so only post() should send to it.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            ((PostedAction) message.obj).run();
        }
    };
    /**
     * Replaced by every job started through executeTask; TaskCallback reads isCancelled() from
     * whichever runner is current when it runs.
     */
    public b.h.b.b.JobRunner currentTask;

    /**
     * Does nothing when no dialog is up. Clearing the field matters: otherwise the next
     * showProgressDialog call would see a non-null dialog and only dismiss it again.
     */
    public void dismissProgressDialog() {
        post(new PostedAction() {
            public void run() {
                BaseAppCompat baseAppCompat = BaseAppCompat.this;
                if (baseAppCompat.progressDialog != null) {
                    BaseAppCompat.this.progressDialog.dismiss();
                    BaseAppCompat.this.progressDialog = null;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Called before super.onCreate; the action bar is hidden afterwards, which assumes the
        // theme supplies one.
        b.h.b.ScreenSize.read(this);
        super.onCreate(bundle);
        this.appHelper = new b.h.b.c.ContextHolder(this);
        this.currentTask = new b.h.b.b.JobRunner();
        getSupportActionBar().hide();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wraps the action as the message object with what set to 0; handleMessage casts obj back, so
     * actions run one at a time in posting order.
     */
    public void post(PostedAction action) {
        this.handler.sendMessage(this.handler.obtainMessage(0, action));
    }

    public void openPlayStore(String str) {
        try {
            // Any failure, such as no app handling the market: scheme, is swallowed, and the call
            // then has no effect.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str)));
        } catch (Exception unused) {
        }
    }

    /**
     * Rounds up: at density 2.625, 10 dp gives 26.25, returned as 27.
     */
    public int dpToPx(float f) {
        return (int) Math.ceil((double) (f * getResources().getDisplayMetrics().density));
    }

    public int dpToPxWithContext(Context context, int i) {
        context.getResources();
        // The result comes from the system display density, and the cast truncates: 10 dp at
        // density 2.625 gives 26, one less than dpToPx.
        return (int) (((float) i) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * The three callbacks differ in what they store under isShowRate: the first stores false, so
     * showRateDialogIfNeeded keeps offering the dialog; the second only closes it; the third opens
     * this app's store page and stores true, stopping later prompts.
     */
    public void showRateDialog() {
        MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(this);
        builder.p = builder.a.getString(R.string.love_app);
        builder.q = builder.a.getString(R.string.love_app_content);
        builder.n = ContextCompat.getColor(builder.a, R.color.light_blue_A700);
        builder.j = Boolean.valueOf(false);
        builder.e_3 = Boolean.valueOf(false);
        Integer headerRes = Integer.valueOf(R.drawable.header);
        Resources resources = builder.a.getResources();
        builder.l = ResourcesCompat.getDrawable(resources, headerRes.intValue(), (Resources.Theme) null);
        builder.x = builder.a.getString(R.string.rate_dialog_no);
        builder.y = builder.a.getString(R.string.rate_dialog_cancel);
        builder.z = builder.a.getString(R.string.rate_dialog_ok);
        builder.A = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(BaseAppCompat.this.appHelper.context).edit();
                edit.putBoolean("isShowRate", false);
                edit.commit();
                dialog.dismiss();
            }
        };
        builder.B = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                dialog.dismiss();
            }
        };
        builder.C = new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction action) {
                BaseAppCompat.this.openPlayStore(BaseAppCompat.this.getPackageName());
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(BaseAppCompat.this.appHelper.context).edit();
                edit.putBoolean("isShowRate", true);
                edit.commit();
                dialog.dismiss();
            }
        };
        builder.show();
    }

    public void showRateDialogIfNeeded() {
        // A missing key counts as false, so the prompt appears until the store-page callback has
        // stored true.
        if (!PreferenceManager.getDefaultSharedPreferences(this.appHelper.context).getBoolean("isShowRate", false)) {
            showRateDialog();
        }
    }

    public void executeTask(b.h.b.b.BackgroundTask callback) {
        // Posting the starter means the new JobRunner is created and run on the handler's thread,
        // after any actions queued earlier.
        post(new Starter(this, callback));
    }

    public void putActivityName(String str) {
        new Bundle().putString("activity", str);
    }

    public void handleRequestResult(int i) {
        // Shows the prompt only when ScreenSize.randomBetween(1, i) returns 1.
        if (b.h.b.ScreenSize.randomBetween(1, i) == 1) {
            showRateDialogIfNeeded();
        }
    }

    // Toggles the dialog: dismisses it when shown, otherwise shows it with the given message.
    public void showProgressDialog(final String str) {
        post(new PostedAction() {
            public void run() {
                BaseAppCompat baseAppCompat = BaseAppCompat.this;
                if (baseAppCompat.progressDialog != null) {
                    BaseAppCompat.this.progressDialog.dismiss();
                    BaseAppCompat.this.progressDialog = null;
                    return;
                }
                baseAppCompat.progressDialog = new ProgressDialog(BaseAppCompat.this);
                BaseAppCompat.this.progressDialog.setCancelable(false);
                BaseAppCompat.this.progressDialog.setTitle("Processing...");
                BaseAppCompat.this.progressDialog.setMessage(str);
                BaseAppCompat.this.progressDialog.show();
            }
        });
    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public void showCenteredToast(String str) {
        Toast makeText = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        // Centered, and the default offsets are halved.
        makeText.setGravity(Gravity.CENTER, makeText.getXOffset() / 2, makeText.getYOffset() / 2);
        makeText.show();
    }

    public void scanMediaFile(String str) {
        // Null MIME types and a null callback: the scan runs asynchronously and the caller gets no
        // completion notice.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{str}, null, null);
    }
}
