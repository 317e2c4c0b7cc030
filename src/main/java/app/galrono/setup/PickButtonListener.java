/*
 * Click handler for the pick button. With no image selected it shows a centred toast; otherwise it
 * shows a progress dialog and runs CopyImagesTask on the selection.
 */
package app.galrono.setup;

import android.view.View;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.activities.PickImageActivity;
import destiny.moviemaker.Utils.gallerynew.model.Image;

import java.util.ArrayList;

public class PickButtonListener
  implements View.OnClickListener
{
  public final PickImageActivity activity;

  public PickButtonListener(PickImageActivity paramPickImageActivity)
  {
    this.activity = paramPickImageActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.activity.selectedImages.size() > 0)
    {
      ArrayList<Image> selectedImages = this.activity.selectedImages;
      this.activity.showProgressDialog(this.activity.getString(R.string.str_create_images));
      // An empty list is passed in for the task to fill with the copied file paths;
      // CopyImagesTask.onFinished dismisses the dialog shown above.
      ArrayList localArrayList = new ArrayList();
      this.activity.executeTask(new CopyImagesTask(this.activity, selectedImages, localArrayList));
    }
    else
    {
      this.activity.showCenteredToast(this.activity.getString(R.string.strMinPhotoCount));
    }
  }
}
