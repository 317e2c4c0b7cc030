/*
 * Handles a tap on a filter tile. A tap on position 0 clears the activity's theme image and resets
 * VideoMakerActivity.hasCustomImage. Any other tap maps the drawable id to its entry name and
 * copies asset theme/<name>.png to the path chosen by FilterAdapter. The copy runs in the task's
 * runInBackground, and onFinished passes the path to setThemeImage only if the copied flag was set
 * there.
 */
package app.filter;

import android.view.View;

import b.h.b.b.BackgroundTask;

import destiny.moviemaker.Utils.VideoMakerActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ThumbClickListener implements View.OnClickListener {
    public final int position;
    public final int resourceId;
    public final String path;
    public final FilterAdapter adapter;


    public ThumbClickListener(FilterAdapter adapter, int position, int resourceId, String path) {
        this.adapter = adapter;
        this.position = position;
        this.resourceId = resourceId;
        this.path = path;
    }

    @Override
    public void onClick(View view) {

        if (this.position == 0) {
            this.adapter.activity.setThemeImage((String) null);
            VideoMakerActivity.hasCustomImage = false;
            return;
        }
        // Example: a drawable whose entry name is glow gives theme/glow.png. The asset needs the
        // drawable's exact entry name, or open throws and nothing changes.
        String assetPath = "theme/" + this.adapter.activity.getResources().getResourceEntryName(this.resourceId) + ".png";


        this.adapter.activity.executeTask(new BackgroundTask() {
            // Set only after the whole asset is written and flushed. It stays false on any
            // IOException, so onFinished then does nothing.
            boolean copied;

            @Override
            public void runInBackground(boolean flag) {

                // try-with-resources closes each opened stream even when the copy fails. Opening
                // the output truncates the file, so each pick replaces the last one.
                try (InputStream in = adapter.activity.getAssets().open(assetPath);
                     FileOutputStream out = new FileOutputStream(path)) {

                    // Copies in 1 KB chunks and writes only the count read each time, so the last
                    // partial chunk adds no stale bytes.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    copied = true;
                } catch (IOException e) {
                    // a failed copy keeps the theme image as it was
                }

            }

            @Override
            public void onFinished() {
                if (copied) {
                    adapter.activity.setThemeImage(path);
                }
            }
        });
    }
}
