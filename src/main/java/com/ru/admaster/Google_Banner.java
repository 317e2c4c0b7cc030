/*
 * Creates a standard-size banner AdView, adds it to baseLayout and starts loading it. Each call
 * replaces the static mAdView and adds one more child to the layout.
 */
package com.ru.admaster;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Google_Banner extends Activity {
    public static AdView mAdView;
    public static void showBannerAd(Context context, RelativeLayout baseLayout){
         mAdView=new AdView(context);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        baseLayout.addView(mAdView);
        AdRequest adRequest =
                new AdRequest.Builder()
                        .build();

       mAdView.loadAd(adRequest);
    }
}
