package app.galrono.setup;

import android.os.Environment;

import destiny.moviemaker.Utils.activities.MenuActivity;

import java.io.File;

public class CreateFoldersRunnable
  implements Runnable
{
  public CreateFoldersRunnable(MenuActivity paramMenuActivity)
  {
  }

  @Override
  public void run()
  {
    String[] arrayOfString = new String[7];
    arrayOfString[0] = "/.Images";
    arrayOfString[1] = "/.ImagesTMP";
    arrayOfString[2] = "/.VideoTMP";
    arrayOfString[3] = "/MyVideos";
    arrayOfString[4] = "/.Effects";
    arrayOfString[5] = "/.Frames";
    arrayOfString[6] = "/.audio";

    // Each folder goes under GalroNo on external storage; mkdirs also creates GalroNo
    // itself, and existing folders are left as they are.
    for (String str : arrayOfString)
    {
      String localStringBuilder;
      localStringBuilder = String.valueOf(Environment.getExternalStorageDirectory());
      File localFile = new File(localStringBuilder+ "/GalroNo" + str);

      if (!localFile.exists())
        localFile.mkdirs();
    }
  }
}
