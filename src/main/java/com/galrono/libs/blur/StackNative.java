/*
 * Native blur calls for a Bitmap or an int pixel array, backed by blur_new, which loads at class
 * initialization.
 */
package com.galrono.libs.blur;

import android.graphics.Bitmap;

public class StackNative {
    static {
        System.loadLibrary("blur_new");
    }

    public static native void blurBitmap(Bitmap localBitmap, int radius);

    public static native void blurPixels(int[] pixels, int width, int height, int radius);
}
