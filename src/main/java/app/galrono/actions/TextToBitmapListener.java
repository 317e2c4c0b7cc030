package app.galrono.actions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.EditPhotoActivity;

/**
 * Turns the typed text into a sticker. It strips editing visuals from the edit text, draws it into
 * a bitmap of its own size and passes that to the activity, then restores the cursor and hides the
 * text panel.
 */
public class TextToBitmapListener implements View.OnClickListener {

	public final EditPhotoActivity activity;
	public final EditText text;

	public TextToBitmapListener(EditPhotoActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public void onClick(View v) {
		String stickerText = text.getText().toString();
		// Empty input adds no sticker and leaves the panel open.
		if (stickerText.length() == 0)
			return;

		// Clears background, cursor, error and selection so the bitmap shows only the text.
		text.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorTranparent));
		text.setCursorVisible(false);
		text.setSelectAllOnFocus(false);
		text.setError(null);
		text.setSelected(false);
		text.clearComposingText();

		Bitmap tempTextBitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tempTextBitmap);
		// Lays the view out at the origin so drawing lands at (0, 0) in the bitmap.
		text.layout(0, 0, text.getWidth(), text.getHeight());
		text.draw(canvas);

		activity.addStickerBitmap(tempTextBitmap);

		// The cursor comes back only after the bitmap is drawn.
		text.setCursorVisible(true);
		activity.hideTextPanel();
	}
}
