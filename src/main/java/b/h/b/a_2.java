package b.h.b;

import android.app.Activity;
import android.util.DisplayMetrics;

import java.util.Random;

/**
 * Screen size in pixels, read once per screen before its layout is set up.
 */
public class a_2 {
    // Screen height in pixels.
    public static int a;
    // Screen width in pixels.
    public static int b;

    public static final Random random = new Random();

    public static void a(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        a = metrics.heightPixels;
        b = metrics.widthPixels;
    }

    // A random number from min to max, both included; a(1, 1) is always 1.
    public static int a(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }
}
