package destiny.moviemaker.Utils.edit.croper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import app.crop.animation.CropAnimationEndListener;
import app.crop.animation.CropAnimatorStateListener;
import app.crop.animation.ImageMatrixUpdater;
import app.crop.animation.ZoomToFitUpdater;

/**
 * Shows the photo in the square through a scale + translate matrix. The photo is either fitted
 * inside the square or fills it; a drag moves it and a pinch zooms it. When the touch ends the
 * photo springs back to minScale (the fitted or filled scale) and to the square's sides.
 */
public class CropperImageView extends ImageView {

    public interface OnCropTouchListener {
        void onTouchStart();

        void onTouchEnd();
    }

    // A pinch may zoom up to this many times minScale; beyond it the photo zooms back to fit.
    public static final float MAX_ZOOM = 4f;
    public static final long ANIMATION_DURATION = 300;

    public boolean animating;
    public float minScale;
    public float pivotX, pivotY;
    public boolean fillMode;
    public OnCropTouchListener gestureCallback;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;

    public CropperImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!animating) {
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!animating) {
                    pivotX = detector.getFocusX();
                    pivotY = detector.getFocusY();
                    Matrix matrix = new Matrix(getImageMatrix());
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), pivotX, pivotY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    public void setGestureCallback(OnCropTouchListener callback) {
        this.gestureCallback = callback;
    }

    public float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the whole photo inside the square, centred.
     */
    public void fitImage() {
        fillMode = false;
        resetMatrix();
    }

    /**
     * Scales the photo so it covers the whole square, centred.
     */
    public void fillImage() {
        fillMode = true;
        resetMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Puts the photo at minScale in the centre. Does nothing before a photo is set or before the
     * view has a size; onSizeChanged runs it again once it does.
     */
    public void resetMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scaleX = (float) getWidth() / drawable.getIntrinsicWidth();
        float scaleY = (float) getHeight() / drawable.getIntrinsicHeight();
        minScale = fillMode ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        pivotX = getWidth() / 2f;
        pivotY = getHeight() / 2f;
        Matrix matrix = new Matrix();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * minScale) / 2f,
                (getHeight() - drawable.getIntrinsicHeight() * minScale) / 2f);
        setImageMatrix(matrix);
        invalidate();
    }

    /**
     * Where one axis of the photo must start: centred when it is smaller than the view, otherwise
     * moved just enough that it leaves no gap at either side.
     */
    public static float sideOffset(float offset, float size, float viewSize) {
        if (size <= viewSize) {
            return (viewSize - size) / 2f;
        }
        return Math.min(0f, Math.max(viewSize - size, offset));
    }

    /**
     * Brings the scale back to at least minScale about the pivot, then moves the photo back to the
     * square's sides.
     */
    public void applyCrop() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float x = values[Matrix.MTRANS_X];
        float y = values[Matrix.MTRANS_Y];
        float endScale = Math.max(scale, minScale);
        float endX = pivotX - (pivotX - x) * endScale / scale;
        float endY = pivotY - (pivotY - y) * endScale / scale;
        endX = sideOffset(endX, drawable.getIntrinsicWidth() * endScale, getWidth());
        endY = sideOffset(endY, drawable.getIntrinsicHeight() * endScale, getHeight());
        if (Math.abs(endScale - scale) < 0.0001f && Math.abs(endX - x) < 0.5f && Math.abs(endY - y) < 0.5f) {
            return;
        }
        // ImageMatrixUpdater maps 20 to the start values and 0 to the end values.
        runAnimation(ValueAnimator.ofInt(20, 0),
                new ImageMatrixUpdater(this, scale, endScale, x, endX, y, endY),
                new CropAnimatorStateListener(this));
    }

    public void runAnimation(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updater, Animator.AnimatorListener listener) {
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(updater);
        animator.addListener(listener);
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && gestureCallback != null) {
            gestureCallback.onTouchStart();
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gestureCallback != null) {
                gestureCallback.onTouchEnd();
            }
            if (!animating) {
                float scale = getScale(getImageMatrix());
                if (scale > minScale * MAX_ZOOM) {
                    // Zooms back to minScale about the last pinch focus, then applyCrop aligns
                    // the sides.
                    runAnimation(ValueAnimator.ofInt(20, 0), new ZoomToFitUpdater(this, scale),
                            new CropAnimationEndListener(this));
                } else {
                    applyCrop();
                }
            }
        }
        return true;
    }
}
