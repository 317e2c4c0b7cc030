/*
 * Shrinks the crop view's image toward its minimum scale, one small step per animator tick. Each
 * step scales about the view's pivot point and stops once the current scale reaches minScale.
 */
package app.crop.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import destiny.moviemaker.Utils.edit.croper.CropperImageView;

public class ZoomToFitUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CropperImageView cropView;
    public final float zoomFactor;

    public ZoomToFitUpdater(CropperImageView view, float zoomFactor) {
        this.cropView = view;
        this.zoomFactor = zoomFactor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Matrix matrix = cropView.getImageMatrix();
        float currentScale = cropView.getScale(matrix);
        if (currentScale > cropView.minScale) {
            // Each tick multiplies by the 20th root of minScale/zoomFactor, so twenty ticks scale
            // by minScale/zoomFactor in total. For example, zoomFactor 4 and minScale 1 give about
            // 0.933 per tick.
            float shrinkScale = (float) Math.pow(cropView.minScale / zoomFactor, 0.05f);
            matrix.postScale(shrinkScale, shrinkScale, cropView.pivotX, cropView.pivotY);
            cropView.setImageMatrix(matrix);
            cropView.invalidate();
        }
    }
}
