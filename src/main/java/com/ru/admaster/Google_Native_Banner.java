/*
 * Loads one app-install native ad into a FrameLayout. showNativeBannerAd registers a
 * loaded-listener and an AdListener on loaderBuilder, builds an AdLoader and requests an ad. On
 * arrival the listener inflates R.layout.google_native_banner, fills it through
 * populateAppInstallAdView and makes it the container's only child. populateAppInstallAdView reads
 * body and call-to-action text through the ad's field a, where a RemoteException leaves that text
 * null.
 */
package com.ru.admaster;

import android.app.Activity;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.g.b.a.e.a.a8;
import b.g.b.a.e.a.g2;
import b.g.b.a.e.a.pu1;
import b.g.b.a.e.a.t0;
import b.g.b.a.e.a.vt1;
import b.g.b.a.e.a.xu1;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd.OnAppInstallAdLoadedListener;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.common.internal.Preconditions;

import java.util.List;

public class Google_Native_Banner extends Activity {
    public static void showNativeBannerAd(final Activity activity , final FrameLayout container) {
        Preconditions.checkNotNull(activity, "context cannot be null");
        xu1 loaderBuilder = pu1.i.b_4.a(activity, "YOUR_NATIVE_BANNER_AD_UNIT_ID", new a8());
            OnAppInstallAdLoadedListener builder = new OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd unifiedNativeAd) {
                    NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                            .inflate(R.layout.google_native_banner, null);
                    populateAppInstallAdView(unifiedNativeAd, adView);
                    // Clearing first means a newer ad replaces the earlier one rather than adding
                    // a second child.
                    container.removeAllViews();
                    container.addView(adView);



                }
            };
        try {
            // If this throws, no loaded-listener is registered, and a fetched ad is never placed
            // in container.
            loaderBuilder.a(new g2(builder));
        } catch (RemoteException e) {

        }
        // Load errors are ignored because onAdFailedToLoad(int) is empty, so container keeps its
        // previous content.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };



        try {
            loaderBuilder.a(new vt1(adListener));
        } catch (RemoteException e) {

        }
        AdLoader adLoader = null;
        try {
            // A RemoteException here returns before any request is sent.
            adLoader =  new AdLoader(activity,loaderBuilder.i0());
        } catch (RemoteException e) {
            // No loader was built, so there is nothing to load.
            return;
        }


        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public static void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                                 NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        t0 nativeAppInstallAdImpl =
                (t0) nativeAppInstallAd;
        // Both strings start as null, so a failed read below sets null text on its view instead of
        // aborting the method.
        String callToAction = null;
        String body = null;
        try {
            body = nativeAppInstallAdImpl.a.r();
        } catch (RemoteException e) {

        }
        ((TextView) adView.getBodyView()).setText(body);
        try {
            callToAction = nativeAppInstallAdImpl.a.s();
        } catch (RemoteException e) {

        }
        ((Button) adView.getCallToActionView()).setText(callToAction);
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAdImpl.c.b_4);

        List<NativeAd.Image> images = nativeAppInstallAdImpl.b;
        // The main image is set only when at least one image exists; with none, the view keeps
        // what the layout gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(
                    images.get(0).getDrawable());
        }
        // Runs last, after every view is registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }
}
