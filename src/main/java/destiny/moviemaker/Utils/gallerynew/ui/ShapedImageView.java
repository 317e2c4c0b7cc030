/*
 * Clips an ImageView's drawing to a rounded rectangle that is rebuilt on every draw from the
 * view's current size, so a resize needs no extra call.
 */
package destiny.moviemaker.Utils.gallerynew.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside a rounded rectangle (8 dp corners).
 */
public class ShapedImageView extends ImageView {
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corners are 8 dp turned into pixels: at density 2 the radius is 16 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        this.bounds.set(0, 0, getWidth(), getHeight());
        this.clipPath.reset();
        this.clipPath.addRoundRect(this.bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
    }
}
