package app.galrono.actions;

import android.view.View;

import destiny.moviemaker.Utils.EditPhotoActivity;
import destiny.moviemaker.Utils.edit.color.LineColorPicker;

/**
 * Shows the line color picker and raises it above its siblings.
 */
public class ShowColorPickerListener implements View.OnClickListener {

	public final LineColorPicker picker;

	public ShowColorPickerListener(EditPhotoActivity activity, LineColorPicker picker) {
		this.picker = picker;
	}

	public void onClick(View v) {

		picker.setVisibility(View.VISIBLE);

		// Raising it keeps the picker from being hidden behind views drawn later.
		picker.bringToFront();
	}

}
