package com.ru.admaster;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import b.g.b.a.a.d_2;
import b.g.b.a.a.e;

import com.google.android.gms.ads.AdView;

public class Google_Banner extends Activity {
    public static AdView mAdView;
    /**
     * Every call creates a new AdView, replaces the static mAdView reference and adds the view to
     * baseLayout. Views added by earlier calls stay in their layouts.
     */
    public static void showBannerAd(Context context, RelativeLayout baseLayout){
         mAdView=new AdView(context);
        mAdView.setAdSize(e.k);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        baseLayout.addView(mAdView);
        d_2 adRequest =
                new d_2.a_2()
                        .a();

       mAdView.a(adRequest);
    }
}
