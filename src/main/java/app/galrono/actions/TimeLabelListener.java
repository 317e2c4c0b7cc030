package app.galrono.actions;

import android.widget.TextView;

import destiny.moviemaker.Utils.SortAndEditActivity;

public class TimeLabelListener
  implements b.a.a.g.k
{
  public final SortAndEditActivity activity;

  public TimeLabelListener(SortAndEditActivity paramSortAndEditActivity)
  {
    this.activity = paramSortAndEditActivity;
  }

  @Override
  public void a(b.a.a.g paramD, b.a.a.b_2 paramB)
  {
    paramD.dismiss();
    TextView localTextView = this.activity.timeText;
    StringBuilder localStringBuilder = new StringBuilder("Time(");
    SortAndEditActivity localSortAndEditActivity = this.activity;
    // Shows "Time(<option>)", so durationIndex must be a valid index into durationOptions.
    localTextView.setText(localStringBuilder.append(localSortAndEditActivity.durationOptions[localSortAndEditActivity.durationIndex]).append(")").toString());
  }
}
