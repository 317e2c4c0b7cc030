package app.galrono.actions;

import android.util.TypedValue;
import android.widget.EditText;
import android.widget.SeekBar;

import destiny.moviemaker.Utils.EditPhotoActivity;

/**
 * Sets the edit text's size straight from the seek bar's progress, in raw pixels.
 */
public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final EditText text;

	public TextSizeSeekListener(EditPhotoActivity activity, EditText text) {
		this.text = text;
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// No scaling: progress 40 gives 40-pixel text whatever the screen density.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) progress);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
