package b.h.b;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * Screen size in pixels, read once per screen before its layout is set up.
 */
public class ScreenSize {
    // Screen height in pixels.
    public static int height;
    // Screen width in pixels.
    public static int width;

    public static final Random random = new Random();

    public static void read(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        height = metrics.heightPixels;
        width = metrics.widthPixels;
    }

    // A random number from min to max, both included; randomBetween(1, 1) is always 1.
    public static int randomBetween(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }
}
