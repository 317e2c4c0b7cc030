package app.galrono.actions;

import android.view.View;
import android.widget.LinearLayout;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.EditPhotoActivity;

/**
 * Shows the given layout and raises the hzFont view above its siblings.
 */
public class ShowLayoutClickListener implements View.OnClickListener {

	public final LinearLayout layout;
	public final EditPhotoActivity activity;

	public ShowLayoutClickListener(EditPhotoActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	public void onClick(View view) {

		layout.setVisibility(View.VISIBLE);
		// Finds hzFont on the activity, not inside layout.
		activity.findViewById(R.id.hzFont).bringToFront();
	}

}
