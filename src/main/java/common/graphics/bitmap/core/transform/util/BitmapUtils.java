package common.graphics.bitmap.core.transform.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    // Shrinks both sides by factor: 1028x771 with 2 gives 514x385. A null bitmap gives null.
    public static Bitmap downscale(Bitmap source, int factor) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / factor);
        int height = Math.max(1, source.getHeight() / factor);
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    // Turns the bitmap by the given degrees, clockwise for positive values.
    public static Bitmap rotate(Bitmap source, float degrees) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
