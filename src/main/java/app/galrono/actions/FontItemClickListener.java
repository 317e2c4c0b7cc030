/*
 * Marks one font item as chosen by swapping background colors between the previous and new item,
 * then fills the text field with the matching preset text. activity.contentView holds the chosen
 * item across clicks.
 */
package app.galrono.actions;

import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.EditPhotoActivity;

public class FontItemClickListener implements View.OnClickListener {

	public final int index;
	public final EditPhotoActivity activity;
	public final View view;
	public final EditText text;

	public FontItemClickListener(EditPhotoActivity activity, View view, EditText text, int index) {
		this.activity = activity;
		this.view = view;
		this.text = text;
		this.index = index;
	}

	public void onClick(View v) {

		// The first click records this view; clicking the already chosen view again changes
		// nothing.
		if (activity.contentView == null) {
			activity.contentView = view;
		} else if (activity.contentView == view) {
			return;
		}

		// Resets the previously chosen item to the dark color before moving the mark to this view.
		activity.contentView.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));

		activity.contentView = view;

		activity.contentView.findViewById(R.id.imgBg).setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
		// index must be a valid position in getTextPresets().
		text.setText(activity.getTextPresets()[index]);
	}
}
