package app.galrono.actions;

import android.view.View;

import destiny.moviemaker.Utils.SortAndEditActivity;

public class SelectPositionListener
  implements b.a.a.g.g_2
{
  public final SortAndEditActivity activity;

  public SelectPositionListener(SortAndEditActivity paramSortAndEditActivity)
  {
    this.activity = paramSortAndEditActivity;
  }

  @Override
  public boolean a(b.a.a.g paramD, View paramView, int paramInt, CharSequence paramCharSequence)
  {
    // The same index is also read from durationValues when the video maker starts.
    this.activity.durationIndex = paramInt;
    return true;
  }
}
