/*
 * Drives an image matrix animation. On each animator tick it rebuilds the crop view's matrix as a
 * uniform scale followed by a translation, blending start and end values by the animator's integer
 * value.
 */
package app.crop.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import destiny.moviemaker.Utils.edit.croper.CropperImageView;

public class ImageMatrixUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final CropperImageView cropView;
    public final float startScale, endScale;
    public final float startX, endX;
    public final float startY, endY;

    public ImageMatrixUpdater(CropperImageView view, float startScale, float endScale, float startX, float endX, float startY, float endY) {
        this.cropView = view;
        this.startScale = startScale;
        this.endScale = endScale;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Matrix matrix = cropView.getImageMatrix();
        // Resetting first makes the result depend only on this tick's value, not on earlier ticks.
        matrix.reset();
        Integer i = (Integer) animation.getAnimatedValue();
        // The Integer value is read as a step out of 20: at 20 the start values apply and at 0 the
        // end values. For example, start scale 2, end 1 and value 10 give scale 1.5, so moving
        // from start to end needs a count from 20 down to 0.
        matrix.postScale(endScale + (startScale - endScale) * i / 20f, endScale + (startScale - endScale) * i / 20f);
        matrix.postTranslate(endX + (startX - endX) * i / 20f, endY + (startY - endY) * i / 20f);
        cropView.setImageMatrix(matrix);
        cropView.invalidate();
    }
}
