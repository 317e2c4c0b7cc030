package app.galrono.actions;

import android.widget.EditText;

import app.crop.listener.StepListener;
import destiny.moviemaker.Utils.EditPhotoActivity;

/**
 * Sets each picked color step as both the text color and the hint color of the edit text.
 */
public class TextColorListener implements StepListener {

	public final EditText text;

	public TextColorListener(EditPhotoActivity acticity, EditText text) {
		this.text = text;
	}

	public void onStep(int color) {
		text.setTextColor(color);
		// The hint follows too, so an empty field shows the chosen color.
		text.setHintTextColor(color);
	}
}
