package com.ru.admaster;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Google_Splash extends Activity {
    public static InterstitialAd splashAd;

    /**
     * Every call replaces splashAd. Admaster.splashLoaded is set in onAdLoaded() and never cleared
     * here, so initAds skips later splash loads.
     */
    public static void loadSplashAd(Context context) {
            splashAd = new InterstitialAd(context);
            splashAd.setAdUnitId("YOUR_SPLASH_AD_UNIT_ID");
            AdRequest adRequest = new AdRequest.Builder().build();
            splashAd.loadAd(adRequest);
        splashAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            Admaster.splashLoaded=true;
                        }
                    });
    }
}
