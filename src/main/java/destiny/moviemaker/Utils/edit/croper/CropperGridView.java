package destiny.moviemaker.Utils.edit.croper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Rule-of-thirds lines over the crop square, drawn only while showGrid is set (during a touch).
 * It takes no touches, so they reach the image view below it.
 */
public class CropperGridView extends View {

    public boolean showGrid;
    public final Paint paint;

    public CropperGridView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(180);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showGrid) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(width * i / 3f, 0, width * i / 3f, height, paint);
            canvas.drawLine(0, height * i / 3f, width, height * i / 3f, paint);
        }
    }
}
