package com.ru.admaster;

import android.app.Activity;
import android.content.Context;

import b.g.b.a.a.b_2;
import b.g.b.a.a.d_2;
import b.g.b.a.a.g;

public class Google_Splash extends Activity {
    public static g splashAd;

    /**
     * Every call replaces splashAd. Admaster.splashLoaded is set in d() and never cleared here, so
     * initAds skips later splash loads.
     */
    public static void loadSplashAd(Context context) {
            splashAd = new g(context);
            splashAd.a("YOUR_SPLASH_AD_UNIT_ID");
            d_2 adRequest = new d_2.a_2().a();
            splashAd.a_5.a(adRequest.a);
        splashAd.a(new b_2() {
                        @Override
                        public void d() {
                            Admaster.splashLoaded=true;
                        }
                    });
    }
}
