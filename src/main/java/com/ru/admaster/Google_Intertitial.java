package com.ru.admaster;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Google_Intertitial extends Activity {
    public static InterstitialAd mInterstitialAd;
    // Read by the timer threads that wait for the ad, so both are volatile.
    public static volatile boolean interstitialDone;
    public static volatile boolean showingAd;

    /**
     * showingAd is reset first, so it ends up true only when this call showed an ad. Otherwise a
     * fresh load starts and nothing is shown.
     */
    public static void showInterstitial(Activity activity) {

        showingAd=false;
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                showingAd=true;
                interstitialDone=false;
                // onAdClosed() marks the ad done and starts loading the next one.
                // onAdFailedToLoad(int) only marks it done, so no reload follows on that path.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        interstitialDone=true;
                        Google_Intertitial.loadInterstitial(activity);

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        interstitialDone=true;
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });

            } else {
                loadInterstitial(activity);
            }
        } else {
            loadInterstitial(activity);
        }
    }


    /**
     * Every call builds a new InterstitialAd and replaces mInterstitialAd. Admaster.interLoaded is
     * set in onAdLoaded() and never cleared here.
     */
    public static void loadInterstitial(Context context) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
                                      @Override
                                      public void onAdLoaded() {
                                          Admaster.interLoaded=true;
                                      }
                                  });
    }
}
