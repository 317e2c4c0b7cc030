/*
 * Copies the picked images into a freshly emptied temporary folder, then opens the sort-and-edit
 * screen with the copies. runInBackground fills the shared copiedPaths list. onFinished dismisses
 * the progress dialog and hands that same list on, so it relies on the copy step having run first.
 */
package app.galrono.setup;

import app.galrono.actions.utils.FileUtils;
import destiny.moviemaker.Utils.activities.PickImageActivity;
import destiny.moviemaker.Utils.gallerynew.model.Image;

import java.util.ArrayList;

public class CopyImagesTask
  implements b.h.b.b.BackgroundTask
{
  public final PickImageActivity activity;
  public final ArrayList images;
  public final ArrayList copiedPaths;

  public CopyImagesTask(PickImageActivity paramPickImageActivity, ArrayList paramArrayList1, ArrayList paramArrayList2)
  {
    this.activity = paramPickImageActivity;
    this.images = paramArrayList1;
    this.copiedPaths = paramArrayList2;
  }

  @Override
  public void runInBackground(boolean paramBoolean)
  {
    FileUtils.recreateDirectory(FileUtils.getImagesTmpDir());

    if ((this.images != null) && (this.images.size() > 0))
    {
      for(int i = 0; i < this.images.size(); i++)
      {
        String path = ((Image)this.images.get(i)).getPath();
        if (path != null)
        {
          // The file name uses the image's list index, so an image with a null path is skipped and
          // leaves a gap, e.g. .0.jpg then .2.jpg.
          String dest = FileUtils.getImagesTmpDir() + "/." + i + ".jpg";
          FileUtils.copyFile(path, dest);
          this.copiedPaths.add(dest);
        }
      }
    }
  }

  @Override
  public void onFinished()
  {
    this.activity.dismissProgressDialog();
    this.activity.openSortAndEdit(this.copiedPaths);
  }
}
