/*
 * Shows the finished video whose path arrives in the "path_new" extra, with its thumbnail and
 * path, and offers ways to share it. Tapping the preview area opens PreviewVideoActivity with the
 * same path. Each of the three app buttons first checks that its package is installed and then
 * sends the file straight to that app. The more button lets the media scanner index the file and
 * opens the system chooser with the content URI it returns.
 */
package destiny.moviemaker.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import com.ru.admaster.Google_Native;

import destiny.moviemaker.R;

import java.io.File;

public class ShareActivity extends BaseAppCompat {
    // path of the created video
    public String path;
    public ImageView thumbImage;
    public TextView pathText;
    public RelativeLayout relativeContainer;
    public LinearLayout whatsappButton;
    public LinearLayout instagramButton;
    public LinearLayout facebookButton;
    public LinearLayout moreButton;

    /**
     * The string is used as a package name: getApplicationInfo returns when that package is
     * installed and throws NameNotFoundException otherwise, which maps to false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        try {
            context.getPackageManager().getApplicationInfo(uri, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Scanning is asynchronous, so the chooser opens from the completion callback, using the
     * media-store URI the scan returns rather than a file path.
     */
    public void shareVideoWithChooser(Context context, String videoPath) {
        MediaScannerConnection.scanFile(context,
                new String[]{videoPath},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri videoUri) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        startActivity(Intent.createChooser(intent, ""));
                    }
                });
    }

    /**
     * Builds a direct ACTION_SEND of the video, limited to one package with setPackage. A path
     * that does not exist on disk makes this a no-op.
     */
    public void shareToApp(String packageName) {
        File file = new File(path);
        if (file.exists()) {

            Uri videoUri;
            if (Build.VERSION.SDK_INT > 21) {
                videoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            } else {
                videoUri = Uri.fromFile(file);
            }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            intent.setType("video/*");

            // If no activity in that package accepts the intent, the exception is caught and a
            // toast is shown instead of a crash.
            try {
                startActivity(intent);
            } catch (Exception ace) {
                Toast.makeText(ShareActivity.this, "Sharing App Not Installed", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);

        FrameLayout google_native_ad = findViewById(R.id.frame);
        Google_Native.showNativeAd(this, google_native_ad);

        thumbImage = findViewById(R.id.thumb);
        pathText = findViewById(R.id.path);
        relativeContainer = findViewById(R.id.rel);
        whatsappButton = findViewById(R.id.wa);
        instagramButton = findViewById(R.id.insta);
        facebookButton = findViewById(R.id.fb);
        moreButton = findViewById(R.id.more);

        // A missing extra leaves path null, and StringBuilder then shows the text null.
        path = getIntent().getStringExtra("path_new");
        Glide.with(this).load(path).into(thumbImage);
        pathText.setText(new StringBuilder().append("").append(path).toString());

        handleRequestResult(1);

        relativeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShareActivity.this, PreviewVideoActivity.class);
                intent.putExtra("path_new", path);
                startActivity(intent);
            }
        });

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each app button checks its package before sharing, so a missing app gets a toast
                // instead of a failed intent.
                if (isAppInstalled(ShareActivity.this.getApplicationContext(), "com.whatsapp")) {
                    shareToApp("com.whatsapp");
                } else {
                    Toast.makeText(ShareActivity.this, "Please Install Whatsapp", Toast.LENGTH_SHORT).show();
                }
            }
        });

        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled(ShareActivity.this.getApplicationContext(), "com.instagram.android")) {
                    shareToApp("com.instagram.android");
                } else {
                    Toast.makeText(ShareActivity.this, "Please Install Instagram", Toast.LENGTH_SHORT).show();
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAppInstalled(ShareActivity.this.getApplicationContext(), "com.facebook.katana")) {
                    shareToApp("com.facebook.katana");
                } else {
                    Toast.makeText(ShareActivity.this, "Please Install Facebook", Toast.LENGTH_SHORT).show();
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the application context and the current path to the scan-then-chooser
                // flow.
                ShareActivity.this.shareVideoWithChooser(ShareActivity.this.getApplicationContext(), ShareActivity.this.path);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
