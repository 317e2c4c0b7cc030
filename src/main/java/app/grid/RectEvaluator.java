/*
 * Interpolates a Rect between two Rects for property animators, moving each edge linearly. The
 * grid passed to the constructor is not stored.
 */
package app.grid;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

import destiny.moviemaker.Utils.dragdrop.DynamicGridView;

public class RectEvaluator implements TypeEvaluator {
    public RectEvaluator(DynamicGridView dynamicGridView) {
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        return new Rect(interpolate(startRect.left, endRect.left, fraction), interpolate(startRect.top, endRect.top, fraction),
                interpolate(startRect.right, endRect.right, fraction), interpolate(startRect.bottom, endRect.bottom, fraction));
    }

    /**
     * The result is truncated toward zero. Example: start 10, end 30, fraction 0.25 gives 10 + 5 =
     * 15. A fraction outside 0 to 1 extrapolates.
     */
    public int interpolate(int start, int end, float fraction) {
        return (int) (((float) start) + (fraction * ((float) (end - start))));
    }
}
