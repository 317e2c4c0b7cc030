package app.galrono.actions;

import destiny.moviemaker.Utils.SortAndEditActivity;

public class DismissDialogListener2
  implements b.a.a.g.k
{
  /**
   * The activity argument is not kept; the click only dismisses.
   */
  public DismissDialogListener2(SortAndEditActivity paramSortAndEditActivity) {}

  @Override
  public void a(b.a.a.g paramD, b.a.a.b_2 paramB)
  {
    paramD.dismiss();
  }
}
