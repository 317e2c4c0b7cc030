/*
 * Invalidates the DynamicGridView on every frame of the ValueAnimator it is attached to, so the
 * grid repaints while the animated value changes.
 */
package app.grid;

import android.animation.ValueAnimator;

import destiny.moviemaker.Utils.dragdrop.DynamicGridView;

public class InvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final DynamicGridView grid;

    public InvalidateListener(DynamicGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        grid.invalidate();
    }
}
