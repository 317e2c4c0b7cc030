/*
 * Draws the palette as equal-width vertical strips and turns a touch's x position into a strip
 * index. The selected index is shared state: setColors, setSelectedColor and onTouchEvent all
 * change it, and onDraw frames that strip. Only touches report a colour, passing the int colour
 * value to StepListener.onStep. During a drag a colour is reported each time the finger enters a
 * new strip, and a fresh press reports even when it lands on the current strip.
 */
package destiny.moviemaker.Utils.edit.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop.listener.StepListener;

/**
 * A row of equal colour cells. The selected cell is framed; touching a cell selects it and passes
 * its colour to the listener.
 */
public class LineColorPicker extends View {

    /**
     * Starts empty, so drawing and touches do nothing until setColors supplies a palette.
     */
    public int[] colors;
    /**
     * Index into colors, not a colour value.
     */
    public int selected;
    public StepListener listener;
    public final Paint paint;
    public final Paint framePaint;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        colors = new int[0];
        paint = new Paint();
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        // Keeps the index inside a shorter palette, e.g. index 5 becomes 0 when only 3 colours are
        // set.
        if (selected >= colors.length) {
            selected = 0;
        }
        invalidate();
    }

    /**
     * Marks the cell of that colour without telling the listener; a colour not in the list
     * changes nothing.
     */
    public void setSelectedColor(int color) {
        // With duplicate colours the first matching cell is marked.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                selected = i;
                invalidate();
                return;
            }
        }
    }

    public void setOnColorChangedListener(StepListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors.length == 0) {
            return;
        }
        // Each strip's width, e.g. a 300 px view with 5 colours gives 60 px strips.
        float cell = (float) getWidth() / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
        // A white frame inside a dark one, so the mark shows on light and dark colours alike.
        float inset = framePaint.getStrokeWidth() / 2;
        framePaint.setColor(Color.DKGRAY);
        canvas.drawRect(selected * cell + inset, inset, (selected + 1) * cell - inset, getHeight() - inset, framePaint);
        framePaint.setColor(Color.WHITE);
        // Moves the white frame one full stroke further in, so it sits just inside the dark frame
        // instead of covering it.
        inset += framePaint.getStrokeWidth();
        canvas.drawRect(selected * cell + inset, inset, (selected + 1) * cell - inset, getHeight() - inset, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the touch go elsewhere and also avoids dividing by a zero
        // width below.
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // For example, x = 250 on a 300 px view with 5 colours gives 250 * 5 / 300 = 4.16,
            // which truncates to 4.
            int index = (int) (event.getX() * colors.length / getWidth());
            // A drag can leave the view, so x may be negative or past the width; clamping keeps
            // the index valid.
            index = Math.max(0, Math.min(colors.length - 1, index));
            if (index != selected || action == MotionEvent.ACTION_DOWN) {
                selected = index;
                invalidate();
                if (listener != null) {
                    listener.onStep(colors[index]);
                }
            }
        }
        // Consuming every event keeps MOVE and UP coming to this view after the press.
        return true;
    }
}
