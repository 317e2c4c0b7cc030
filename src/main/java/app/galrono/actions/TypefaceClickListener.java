package app.galrono.actions;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import destiny.moviemaker.Utils.EditPhotoActivity;

/**
 * Sets the chosen typeface on the edit text and records it in activity.typeface for later use by
 * the activity.
 */
public class TypefaceClickListener implements View.OnClickListener {

	public final Typeface typeface;
	public final EditText text;
	public final EditPhotoActivity activity;

	public TypefaceClickListener(EditPhotoActivity activity, EditText text, Typeface typeface) {
		this.activity = activity;
		this.text = text;
		this.typeface = typeface;
	}

	public void onClick(View view) {

		text.setTypeface(typeface);
		activity.typeface = typeface;
	}

}
