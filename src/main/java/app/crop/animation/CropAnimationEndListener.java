/*
 * Keeps the crop view's animating flag in step with an animator's lifecycle. When the animation
 * runs to its end, it clears the flag and then calls applyCrop on the view.
 */
package app.crop.animation;

import android.animation.Animator;

import destiny.moviemaker.Utils.edit.croper.CropperImageView;

public class CropAnimationEndListener implements Animator.AnimatorListener {

    public final CropperImageView cropView;

    public CropAnimationEndListener(CropperImageView view) {
        this.cropView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared before applyCrop runs, so the crop is applied to a view that no
        // longer reports an animation. A cancel only clears the flag and never applies the crop.
        cropView.animating = false;
        cropView.applyCrop();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cropView.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        cropView.animating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cropView.animating = false;
    }
}
