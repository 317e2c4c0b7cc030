package app.galrono.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.crop.model.ImageInfo;
import app.galrono.actions.studio.ItemClickSupport;
import com.google.android.material.tabs.TabLayout;

import destiny.moviemaker.Utils.EditPhotoActivity;

import java.util.List;

/**
 * Fills the background image view with the clicked pattern tiled over a square whose side is
 * b.h.b.ScreenSize.width. The pattern comes from the selected tab's entry in list, at the clicked
 * position. It writes the resource to a temp file, decodes it, and paints it through a repeating
 * BitmapShader onto a new bitmap, which replaces the view's image.
 */
public class PatternItemClickListener implements ItemClickSupport.RecyclerItemClickListener {

	public final EditPhotoActivity activity;
	public final List<ImageInfo> list;
	public final TabLayout tabLayout;

	public PatternItemClickListener(EditPhotoActivity activity, List<ImageInfo> list, TabLayout tabLayout) {
		this.activity = activity;
		this.list = list;
		this.tabLayout = tabLayout;
	}

	public void onItemClicked(RecyclerView parent, int position, View view) {
		// Color 0 replaces any tint set by the color picker, so the pattern is not shown through
		// an earlier color.
		activity.blurImage.setColorFilter(0);
		ImageView img = activity.blurImage;
		// The selected tab must index list, and the clicked position must index that entry's
		// bounds.
		Bitmap tempImage = activity.decodeBitmap(activity.writeResourceToTemp(list.get(tabLayout.getSelectedTabPosition()).bounds[position]));
		final Paint paint = new Paint();
		// The square uses b.h.b.ScreenSize.width for both width and height; the rect below must match it.
		Bitmap bitmap_tmp = Bitmap.createBitmap(b.h.b.ScreenSize.width, b.h.b.ScreenSize.width, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap_tmp);
		RectF rect = new RectF(0, 0, b.h.b.ScreenSize.width, b.h.b.ScreenSize.width);
		// Tile the selected pattern over the whole square
		paint.setShader(new BitmapShader(tempImage,
										 Shader.TileMode.REPEAT,
										 Shader.TileMode.REPEAT));
		// With REPEAT in both directions, a 100×100 pattern on a 1080 square is repeated 10.8
		// times along each side.
		canvas.drawRect(rect, paint);
		img.setImageBitmap(bitmap_tmp);
	}

}
