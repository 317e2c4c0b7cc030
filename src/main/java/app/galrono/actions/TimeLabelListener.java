/*
 * Button callback that closes the duration dialog and shows the chosen option in the activity's
 * time label as Time(<option>). It uses the durationIndex that SelectPositionListener stored; e.g.
 * an option text of 2 sec gives Time(2 sec).
 */
package app.galrono.actions;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import destiny.moviemaker.Utils.SortAndEditActivity;

public class TimeLabelListener
  implements MaterialDialog.SingleButtonCallback
{
  public final SortAndEditActivity activity;

  public TimeLabelListener(SortAndEditActivity paramSortAndEditActivity)
  {
    this.activity = paramSortAndEditActivity;
  }

  @Override
  public void onClick(MaterialDialog paramD, DialogAction paramB)
  {
    paramD.dismiss();
    TextView localTextView = this.activity.timeText;
    StringBuilder localStringBuilder = new StringBuilder("Time(");
    SortAndEditActivity localSortAndEditActivity = this.activity;
    localTextView.setText(localStringBuilder.append(localSortAndEditActivity.durationOptions[localSortAndEditActivity.durationIndex]).append(")").toString());
  }
}
