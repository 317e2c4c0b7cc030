/*
 * Single-choice list callback that records the picked row index in the activity's durationIndex.
 * TimeLabelListener and ThumbnailTask later use that index to look up the duration text and value.
 * Returning true accepts the selection.
 */
package app.galrono.actions;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import destiny.moviemaker.Utils.SortAndEditActivity;

public class SelectPositionListener
  implements MaterialDialog.ListCallbackSingleChoice
{
  public final SortAndEditActivity activity;

  public SelectPositionListener(SortAndEditActivity paramSortAndEditActivity)
  {
    this.activity = paramSortAndEditActivity;
  }

  @Override
  public boolean onSelection(MaterialDialog paramD, View paramView, int paramInt, CharSequence paramCharSequence)
  {
    this.activity.durationIndex = paramInt;
    return true;
  }
}
