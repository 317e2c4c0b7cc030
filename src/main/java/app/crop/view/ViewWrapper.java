/*
 * Wraps one View reference in a public, mutable field.
 */
package app.crop.view;

import android.graphics.Bitmap;
import android.view.View;

public class ViewWrapper {
    public View view;

    public ViewWrapper(View view, Bitmap bitmap) {
        this.view = view;
    }
}
