package destiny.moviemaker.Utils.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import destiny.moviemaker.Utils.edit.croper.CropperGridView;
import destiny.moviemaker.Utils.edit.croper.CropperImageView;

/**
 * The crop square: the photo view with the grid overlay on top of it, both built here and both
 * filling the frame.
 */
public class CropperView extends FrameLayout {

    public CropperImageView mImageView;
    public CropperGridView mGridView;

    public CropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new CropperImageView(context);
        mGridView = new CropperGridView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CropperImageView getmImageView() {
        return mImageView;
    }

    public CropperGridView getmGridView() {
        return mGridView;
    }

    /**
     * Inside: the whole photo shows in the square. The mode also holds for photos set later.
     */
    public void fitImage() {
        mImageView.fitImage();
    }

    /**
     * Fill: the photo covers the whole square.
     */
    public void fillImage() {
        mImageView.fillImage();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }
}
