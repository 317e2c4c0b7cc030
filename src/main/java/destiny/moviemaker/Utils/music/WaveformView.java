/*
 * Renders a song's loudness as one vertical bar per pixel column, each bar taken from the loudest
 * frame gain in that column's share of frames, over a white band between the start and end frames
 * with red marker lines. Callers set gains, frame count and markers; each setter stores its values
 * and invalidates, and drawing reads them all together.
 */
package destiny.moviemaker.Utils.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one bar per column from the frame gains of the whole song, the chosen part on a lighter
 * ground, and the start and end markers.
 */
public class WaveformView extends View {

    /**
     * Must hold at least numFrames values, since drawing reads gains[0] through gains[numFrames -
     * 1].
     */
    public int[] gains;
    public int numFrames;
    public int startFrame;
    public int endFrame;
    public boolean drawBorder = true;

    public final Paint wavePaint = new Paint();
    public final Paint selectedPaint = new Paint();
    public final Paint markerPaint = new Paint();
    public final Paint borderPaint = new Paint();

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.rgb(33, 150, 243));
        selectedPaint.setColor(Color.WHITE);
        markerPaint.setColor(Color.rgb(244, 67, 54));
        markerPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIsDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }

    public void setGains(int[] gains, int numFrames) {
        this.gains = gains;
        this.numFrames = numFrames;
        invalidate();
    }

    public void setMarkers(int startFrame, int endFrame) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (drawBorder) {
            canvas.drawRect(1, 1, width - 1, height - 1, borderPaint);
        }
        if (gains == null || numFrames == 0 || width == 0) {
            return;
        }
        // Frames map linearly to x: frame 250 of 1000 on a 400 px view lands at x = 100.
        float startX = (float) startFrame * width / numFrames;
        float endX = (float) endFrame * width / numFrames;
        canvas.drawRect(startX, 0, endX, height, selectedPaint);

        // A gain step is 1.5 dB, so the bars show the 60 dB below the loudest frame.
        int max = 0;
        for (int i = 0; i < numFrames; i++) {
            max = Math.max(max, gains[i]);
        }
        float middle = height / 2f;
        for (int x = 0; x < width; x++) {
            // Long math avoids overflow. With 1000 frames on 200 px, column 3 covers frames 15 to
            // 19; with 100 frames on 400 px, column 3 still gets frame 0, since each column takes
            // at least one frame.
            int from = (int) ((long) x * numFrames / width);
            int to = Math.max(from + 1, (int) ((long) (x + 1) * numFrames / width));
            int gain = 0;
            for (int i = from; i < to && i < numFrames; i++) {
                gain = Math.max(gain, gains[i]);
            }
            // Bars scale against the loudest frame: with max 100 and gain 80 the level is 1 -
            // 20/40 = 0.5, and a gain 40 or more below max draws nothing.
            float level = Math.max(0, 1 - (max - gain) / 40f);
            float half = level * middle * 0.95f;
            canvas.drawLine(x, middle - half, x, middle + half, wavePaint);
        }
        canvas.drawLine(startX, 0, startX, height, markerPaint);
        canvas.drawLine(endX, 0, endX, height, markerPaint);
    }
}
