package com.ru.admaster;

import android.app.Activity;
import android.content.Context;

import b.g.b.a.a.b_2;
import b.g.b.a.a.d_2;
import b.g.b.a.a.g;

public class Google_Intertitial extends Activity {
    public static g mInterstitialAd;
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
            if (mInterstitialAd.a_5.b()) {
                mInterstitialAd.a_5.c();
                showingAd=true;
                interstitialDone=false;
                // a() marks the ad done and starts loading the next one. a(int) only marks it
                // done, so no reload follows on that path.
                mInterstitialAd.a(new b_2() {
                    @Override
                    public void a() {

                        interstitialDone=true;
                        Google_Intertitial.loadInterstitial(activity);

                    }

                    @Override
                    public void a(int i) {
                        interstitialDone=true;
                    }

                    @Override
                    public void d() {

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
     * Every call builds a new g and replaces mInterstitialAd. Admaster.interLoaded is set in d()
     * and never cleared here.
     */
    public static void loadInterstitial(Context context) {
            mInterstitialAd = new g(context);
            mInterstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
            d_2 adRequest = new d_2.a_2().a();
            mInterstitialAd.a_5.a(adRequest.a);
        mInterstitialAd.a(new b_2() {
                                      @Override
                                      public void d() {
                                          Admaster.interLoaded=true;
                                      }
                                  });
    }
}
