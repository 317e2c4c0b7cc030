/*
 * Scans the output directory for saved videos, builds a VideoItem for each readable file and
 * stores the items in the activity's videos list, newest first. It reads each file's duration
 * through MediaMetadataRetriever, then reports to the activity through handler2. It sends message
 * 100 when at least one video was loaded, and 101 when the folder is missing or empty or the scan
 * fails.
 */
package app.galrono.actions;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import app.galrono.actions.studio.VideoItem;
import app.galrono.actions.utils.FileUtils;
import destiny.moviemaker.Utils.StudioVideoActivity;

import java.io.File;
import java.util.ArrayList;

public class LoadVideosRunnable
  implements Runnable
{
  public final StudioVideoActivity activity;

  public LoadVideosRunnable(StudioVideoActivity paramStudioVideoActivity)
  {
    this.activity = paramStudioVideoActivity;
  }

  @Override
  public void run()
  {
    try
    {
      File localFile1 = new File(FileUtils.getOutputDir());
      int i = 0;
      if (localFile1.isDirectory())
      {
        // A fresh list replaces any earlier one, so a rescan does not add duplicates.
        this.activity.videos = new ArrayList();
        String[] arrayOfVideos = localFile1.list();

        for (int j = 0; j < arrayOfVideos.length; j++)
        {
          try
          {
            File localFile2 = new File(localFile1, arrayOfVideos[j]);
            VideoItem localVideoItem = new VideoItem();
            localVideoItem.createTime = localFile2.lastModified();
            localVideoItem.path = localFile2.getAbsolutePath();
            localVideoItem.name = localFile2.getName();
            MediaMetadataRetriever localMediaMetadataRetriever = new MediaMetadataRetriever();
            String str;
            try
            {
              localMediaMetadataRetriever.setDataSource(this.activity, Uri.fromFile(localFile2));
              str = localMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            }
            finally
            {
              // The retriever is released in finally, so it is freed even when setDataSource or
              // extractMetadata throws.
              localMediaMetadataRetriever.release();
            }
            // parseLong throws when the duration is missing or is not a number; the catch below
            // then skips this file, so only files with a readable duration reach the list.
            localVideoItem.duration = Long.parseLong(str);
            this.activity.videos.add(localVideoItem);
          }
          catch (Exception localException)
          {
            localException.getMessage();
          }
        }
        ArrayList localArrayList = this.activity.videos;
        int k;
        // Bubble sort, newest video first
        if ((localArrayList != null) && (localArrayList.size() != 0))
        {
          i = 0;

          while (i < localArrayList.size())
          {
            k = 1;

            // After pass i the last i entries already hold the oldest items, so the pass stops
            // before them; e.g. createTimes 1, 3, 2 become 3, 2, 1 in the first pass.
            while (k < localArrayList.size() - i)
            {
              if (((VideoItem)localArrayList.get(k - 1)).createTime < ((VideoItem)localArrayList.get(k)).createTime)
              {
                VideoItem localVideoItem2 = (VideoItem)localArrayList.get(k - 1);
                localArrayList.set(k - 1, localArrayList.get(k));
                localArrayList.set(k, localVideoItem2);
              }

              k++;
            }

            i++;
          }
        }
        if (this.activity.videos.size() > 0)
          this.activity.handler2.sendEmptyMessage(100);
        else
          this.activity.handler2.sendEmptyMessage(101);
      }
      else
      {
        this.activity.handler2.sendEmptyMessage(101);
        return;
      }
    }
    catch (Exception localException1)
    {
      localException1.getMessage();
      this.activity.handler2.sendEmptyMessage(101);
    }
  }
}
