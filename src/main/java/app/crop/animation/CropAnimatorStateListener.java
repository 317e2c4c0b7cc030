/*
 * Mirrors an animator's lifecycle into the crop view's animating flag. The flag is true on start
 * and on each repeat and false on end or cancel, with no other effect on the view.
 */
package app.crop.animation;

import android.animation.Animator;

import destiny.moviemaker.Utils.edit.croper.CropperImageView;

public class CropAnimatorStateListener implements Animator.AnimatorListener {

    public final CropperImageView cropView;

    public CropAnimatorStateListener(CropperImageView view) {
        this.cropView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        cropView.animating = false;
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
