/*
 * Tracks a grid reorder animation. On start it marks the DynamicGridView as animating and
 * refreshes it through updateState. On end it clears the flag, refreshes again and calls
 * restoreView with the target view.
 */
package app.grid;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import destiny.moviemaker.Utils.dragdrop.DynamicGridView;

public class ReorderAnimatorListener extends AnimatorListenerAdapter {
    public final DynamicGridView grid;
    public final View target;

    public ReorderAnimatorListener(DynamicGridView grid, View target) {
        super();
        this.grid = grid;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flag is cleared before updateState runs, so the refresh sees the animation as
        // finished.
        grid.animating = false;
        DynamicGridView.updateState(grid);
        grid.restoreView(target);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        grid.animating = true;
        DynamicGridView.updateState(grid);
    }
}
