/*
 * A single Matrix holds the sticker's whole placement: place() sets it to a centred scale, and
 * drags and pinches post translations, scales and rotations onto it. onDraw, corners(), onBitmap()
 * and the corner hit tests all read that same matrix. Flipping is kept out of it as a flag applied
 * only when drawing, so the control positions and hit areas don't move when the sticker is
 * flipped. ACTION_DOWN picks a mode or fires a listener callback; later MOVE events act on that
 * mode until UP or CANCEL clears it.
 */
package destiny.moviemaker.Utils.edit.stickey;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo. The view fills the sticker layer and draws its bitmap through a
 * matrix, first centred. In edit mode it draws a border and four corner controls: delete (top
 * left), flip (top right, only when flipping is enabled), bring to top (bottom left) and
 * resize/rotate (bottom right). A drag moves the sticker and a pinch scales and rotates it.
 * Touches that miss the bitmap and the controls are left to the views below.
 */
public class StickerViewEdit extends View {

    /**
     * Reports taps this view doesn't act on itself; onEdit fires when the bitmap of a sticker that
     * is not in edit mode is pressed.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewEdit sticker);

        void onTop(StickerViewEdit sticker);
    }

    /**
     * MODE_NONE means no gesture is under way, which also stops a second finger from starting a
     * pinch.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ROTATE_SCALE = 2;
    public static final int MODE_PINCH = 3;

    public Bitmap bitmap;
    public final Matrix matrix;
    // Set from the save timer's thread as well as the main thread.
    public volatile boolean inEdit;
    public final boolean flipEnabled;
    /**
     * Applied only when drawing.
     */
    public boolean flipped;
    /**
     * False until place() has run with a real size; onDraw and onTouchEvent do nothing until then,
     * and onSizeChanged checks it so a later resize doesn't undo the user's moves.
     */
    public boolean placed;
    public OperationListener operationListener;
    /**
     * Also sets the hit radius (1.5 times), the margin place() leaves and the smallest size a
     * shrink allows.
     */
    public final float controlRadius;
    public final Paint bitmapPaint;
    public final Paint borderPaint;
    public final Paint controlPaint;
    public final Paint glyphPaint;
    public int mode;
    /**
     * Previous pointer position, or the previous two-finger midpoint while pinching; each move
     * works from the difference.
     */
    public float lastX, lastY;
    /**
     * Previous finger spacing in pixels and finger-line angle in degrees.
     */
    public float lastDistance, lastAngle;

    public StickerViewEdit(Context context) {
        this(context, true);
    }

    /**
     * flipEnabled shows the flip control; text stickers leave it off, mirrored text is unreadable.
     */
    public StickerViewEdit(Context context, boolean flipEnabled) {
        super(context);
        this.flipEnabled = flipEnabled;
        matrix = new Matrix();
        float density = getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glyphPaint.setColor(Color.WHITE);
        glyphPaint.setStyle(Paint.Style.STROKE);
        glyphPaint.setStrokeWidth(2 * density);
        glyphPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing these lets a new bitmap start centred and unflipped; if the view has no size
        // yet, onSizeChanged places it later.
        placed = false;
        flipped = false;
        place();
        // postInvalidate rather than invalidate, since these setters may run off the main thread.
        postInvalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        postInvalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Centres the bitmap, shrunk only as far as needed to keep it and its controls in the view.
     * Waits for the view's size when it has none yet.
     */
    public void place() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 400x300 view with a 24 px radius leaves 352x252; a 500x200 bitmap gives
        // min(0.704, 1.26) = 0.704. The cap at 1 keeps small bitmaps from being enlarged.
        float scale = Math.min(1f, Math.min((getWidth() - 2 * controlRadius) / bitmap.getWidth(),
                (getHeight() - 2 * controlRadius) / bitmap.getHeight()));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first sized layout places the sticker.
        if (!placed) {
            place();
        }
    }

    /**
     * The bitmap's corners on screen: top left, top right, bottom left, bottom right.
     */
    public float[] corners() {
        // Order matches the nearCorner indices 0 to 3. Mapping through the matrix includes
        // rotation, so the points follow a turned sticker. Callers must check bitmap for null
        // first.
        float[] points = {0, 0, bitmap.getWidth(), 0, 0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || !placed) {
            return;
        }
        Matrix drawMatrix = new Matrix(matrix);
        if (flipped) {
            // The pivot is the bitmap's centre in bitmap coordinates, so the image mirrors in
            // place. The copy leaves matrix unflipped, so corners and hit tests stay where they
            // were.
            drawMatrix.preScale(-1f, 1f, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        }
        canvas.drawBitmap(bitmap, drawMatrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        // Outline runs top left, top right, bottom right, bottom left, so it follows any rotation.
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        float r = controlRadius;
        // Delete: a cross on red.
        drawControl(canvas, c[0], c[1], 0xFFE53935);
        canvas.drawLine(c[0] - r * 0.4f, c[1] - r * 0.4f, c[0] + r * 0.4f, c[1] + r * 0.4f, glyphPaint);
        canvas.drawLine(c[0] - r * 0.4f, c[1] + r * 0.4f, c[0] + r * 0.4f, c[1] - r * 0.4f, glyphPaint);
        if (flipEnabled) {
            // Flip: arrows pointing both ways across a middle line, on orange.
            drawControl(canvas, c[2], c[3], 0xFFFB8C00);
            canvas.drawLine(c[2], c[3] - r * 0.5f, c[2], c[3] + r * 0.5f, glyphPaint);
            drawArrow(canvas, c[2] - r * 0.15f, c[3], c[2] - r * 0.6f, c[3]);
            drawArrow(canvas, c[2] + r * 0.15f, c[3], c[2] + r * 0.6f, c[3]);
        }
        // Bring to top: an up arrow on green.
        drawControl(canvas, c[4], c[5], 0xFF43A047);
        drawArrow(canvas, c[4], c[5] + r * 0.5f, c[4], c[5] - r * 0.5f);
        // Resize and rotate: a two-headed diagonal arrow on blue.
        drawControl(canvas, c[6], c[7], 0xFF1E88E5);
        drawArrow(canvas, c[6] - r * 0.4f, c[7] - r * 0.4f, c[6] + r * 0.4f, c[7] + r * 0.4f);
        drawArrow(canvas, c[6] + r * 0.4f, c[7] + r * 0.4f, c[6] - r * 0.4f, c[7] - r * 0.4f);
    }

    public void drawControl(Canvas canvas, float x, float y, int color) {
        controlPaint.setColor(color);
        canvas.drawCircle(x, y, controlRadius, controlPaint);
    }

    /**
     * A line from the first point to the second with an arrow head at the second.
     */
    public void drawArrow(Canvas canvas, float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, glyphPaint);
        // Normalising the direction lets the head size stay the same for any line length; a
        // zero-length line gets no head, which also avoids dividing by zero.
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        if (length == 0) {
            return;
        }
        float dx = (x2 - x1) / length;
        float dy = (y2 - y1) / length;
        // Head length is 0.3 of the radius. Each barb points along -d plus or minus the
        // perpendicular, a vector √2 long, so multiplying by 0.7071 (1/√2) brings it back to that
        // length.
        float head = controlRadius * 0.3f * 0.7071f;
        canvas.drawLine(x2, y2, x2 + head * (-dx + dy), y2 + head * (-dy - dx), glyphPaint);
        canvas.drawLine(x2, y2, x2 + head * (-dx - dy), y2 + head * (-dy + dx), glyphPaint);
    }

    public boolean nearCorner(float[] corners, int index, float x, float y) {
        // Hit area is 1.5 times the drawn radius, e.g. 36 px around a 24 px control.
        return Math.hypot(x - corners[index * 2], y - corners[index * 2 + 1]) <= controlRadius * 1.5f;
    }

    public boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // An inverse doesn't exist when the scale has collapsed to zero; the touch then counts as
        // a miss.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Tests the touch in bitmap pixel coordinates, so a rotated sticker is hit exactly within
        // its turned outline.
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    /**
     * Scales by factor and rotates by degrees about (px, py); a shrink stops once the sticker is
     * about as small as two controls.
     */
    public void scaleAndRotate(float factor, float degrees, float px, float py) {
        float[] values = new float[9];
        matrix.getValues(values);
        // For scale s and rotation θ the matrix holds s·cosθ and s·sinθ, so their hypotenuse gives
        // s whatever the angle.
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        // Example: radius 24, bitmap side 400, scale 0.1 and factor 0.5 give 20 px, below 48, so
        // that shrink is dropped. Growth is never limited.
        if (factor < 1f && scale * factor * Math.max(bitmap.getWidth(), bitmap.getHeight()) < 2 * controlRadius) {
            factor = 1f;
        }
        matrix.postScale(factor, factor, px, py);
        // Both steps use the same pivot, so that point stays fixed on screen.
        matrix.postRotate(degrees, px, py);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Controls are tested in this order, so where two overlap the earlier one wins.
                if (inEdit) {
                    float[] c = corners();
                    // No mode is set, so the rest of this touch does nothing.
                    if (nearCorner(c, 0, x, y)) {
                        if (operationListener != null) {
                            operationListener.onDeleteClick();
                        }
                        return true;
                    }
                    if (flipEnabled && nearCorner(c, 1, x, y)) {
                        flipped = !flipped;
                        invalidate();
                        return true;
                    }
                    if (nearCorner(c, 2, x, y)) {
                        if (operationListener != null) {
                            operationListener.onTop(this);
                        }
                        return true;
                    }
                    if (nearCorner(c, 3, x, y)) {
                        mode = MODE_ROTATE_SCALE;
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                }
                // Returning false passes the touch to the views beneath, such as another sticker.
                if (!onBitmap(x, y)) {
                    return false;
                }
                // The drag starts on the same press, so an unselected sticker can be moved at
                // once.
                if (!inEdit && operationListener != null) {
                    operationListener.onEdit(this);
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Needs a gesture already started on this sticker and exactly two fingers; a third
                // finger changes nothing.
                if (mode != MODE_NONE && event.getPointerCount() == 2) {
                    mode = MODE_PINCH;
                    lastDistance = spacing(event);
                    lastAngle = angle(event);
                    lastX = (event.getX(0) + event.getX(1)) / 2f;
                    lastY = (event.getY(0) + event.getY(1)) / 2f;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_ROTATE_SCALE) {
                    // The bitmap's centre on screen is the pivot: the change in the handle's
                    // distance from it gives the scale and the change in its direction gives the
                    // rotation, e.g. moving from 100 px to 150 px away scales by 1.5.
                    float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(center);
                    float before = (float) Math.hypot(lastX - center[0], lastY - center[1]);
                    float after = (float) Math.hypot(x - center[0], y - center[1]);
                    // Near the centre the ratio would blow up and the angle would be unstable, so
                    // such moves only update the last point.
                    if (before > 1f && after > 1f) {
                        // Crossing the line to the left of the centre can give a difference near
                        // ±360°, which lands the sticker in the same place.
                        float degrees = (float) Math.toDegrees(Math.atan2(y - center[1], x - center[0])
                                - Math.atan2(lastY - center[1], lastX - center[0]));
                        scaleAndRotate(after / before, degrees, center[0], center[1]);
                    }
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_PINCH && event.getPointerCount() >= 2) {
                    float distance = spacing(event);
                    float angle = angle(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2f;
                    float midY = (event.getY(0) + event.getY(1)) / 2f;
                    // The midpoint's movement drags the sticker; scale and rotation are then
                    // applied about the new midpoint.
                    matrix.postTranslate(midX - lastX, midY - lastY);
                    if (lastDistance > 1f) {
                        scaleAndRotate(distance / lastDistance, angle - lastAngle, midX, midY);
                    }
                    lastDistance = distance;
                    lastAngle = angle;
                    lastX = midX;
                    lastY = midY;
                }
                // Redraws after every move, even with no active mode.
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch ends it; the gesture resumes with the next touch.
                if (mode == MODE_PINCH) {
                    // The finger still down doesn't return to dragging; nothing moves until the
                    // next press.
                    mode = MODE_NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return true;
    }

    public float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public float angle(MotionEvent event) {
        // Direction of the line from finger 0 to finger 1; a pinch rotates by its change between
        // moves.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
