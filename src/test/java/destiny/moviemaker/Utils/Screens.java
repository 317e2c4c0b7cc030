/*
 * Renders a view tree into a PNG under target/screens, relative to the working directory, so a
 * test run leaves screenshots behind. The Activity overload hands its window's decor view to the
 * View overload, which does the drawing and writing.
 */
package destiny.moviemaker.Utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/** Draws an activity's decor view into target/screens/NAME.png. */
public final class Screens {
    private Screens() {
    }

    public static void save(Activity activity, String name) throws Exception {
        save(activity.getWindow().getDecorView(), name);
    }

    /** Draws any window's root view, e.g. a dialog's, into target/screens/NAME.png. */
    public static void save(View root, String name) throws Exception {
        // A view that has not been laid out reports a width or height of 0, and createBitmap
        // rejects that, so each side is clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
