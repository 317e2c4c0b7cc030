/*
 * Dialog button callback that only dismisses the dialog it belongs to; it does not keep the
 * activity passed to the constructor.
 */
package app.galrono.actions;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import destiny.moviemaker.Utils.SortAndEditActivity;

public class DismissDialogListener2
  implements MaterialDialog.SingleButtonCallback
{
  public DismissDialogListener2(SortAndEditActivity paramSortAndEditActivity) {}

  @Override
  public void onClick(MaterialDialog paramD, DialogAction paramB)
  {
    paramD.dismiss();
  }
}
