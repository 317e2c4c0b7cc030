/*
 * Runs on each Timer tick to wait for an interstitial ad to end before closing the trim screen. It
 * reads two static flags on Google_Intertitial. Once no ad is showing, or the shown ad reports
 * done, it clears both flags, cancels the timer and finishes the activity with RESULT_OK.
 */
package app.galrono.actions;

import android.app.Activity;

import com.ru.admaster.Google_Intertitial;

import destiny.moviemaker.Utils.TrimMusicActivity;

import java.util.Timer;
import java.util.TimerTask;

public class AdWaitTask extends TimerTask
{
  public final TrimMusicActivity activity;
  public final Timer timer;

  public AdWaitTask(TrimMusicActivity paramTrimMusicActivity, Timer paramTimer)
  {
    this.activity = paramTrimMusicActivity;
    this.timer = paramTimer;
  }

  @Override
  public void run()
  {
    // While an ad is up and not yet done, this tick does nothing and the next tick checks again.
    if (Google_Intertitial.showingAd)
    {
      if (Google_Intertitial.interstitialDone)
      {
        new StringBuilder("").append(Google_Intertitial.interstitialDone).toString();
        Google_Intertitial.interstitialDone = false;
        Google_Intertitial.showingAd = false;
        this.timer.cancel();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
      }
      else
      {
        new StringBuilder("").append(Google_Intertitial.interstitialDone).toString();
      }
    }
    else
    {
      Google_Intertitial.interstitialDone = false;
      Google_Intertitial.showingAd = false;
      this.timer.cancel();
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
    }
  }
}
