/*
 * Loads one native ad and shows it inside a FrameLayout. showNativeAd registers a loaded-listener
 * and an AdListener on loaderBuilder, builds an AdLoader from it and requests an ad. When an ad
 * arrives, the listener inflates R.layout.google_native, fills it through populateNativeAdView and
 * makes it the container's only child. populateNativeAdView binds the layout's views to the ad's
 * assets and calls setNativeAd after every view is registered.
 */
package com.ru.admaster;

import android.app.Activity;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.g.b.a.e.a.a8;
import b.g.b.a.e.a.c2;
import b.g.b.a.e.a.j2;
import b.g.b.a.e.a.pu1;
import b.g.b.a.e.a.vt1;
import b.g.b.a.e.a.xu1;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.internal.Preconditions;

import java.util.List;

public class Google_Native extends Activity {
    public static void showNativeAd(final Activity activity, final FrameLayout container) {
        Preconditions.checkNotNull(activity, "context cannot be null");

        xu1 loaderBuilder= pu1.i.b_4.a(activity, "YOUR_NATIVE_AD_UNIT_ID", new a8());
            OnUnifiedNativeAdLoadedListener builder = new OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                            .inflate(R.layout.google_native, null);
                    populateNativeAdView(unifiedNativeAd, adView);

                    // Clearing first means a second load replaces the earlier ad rather than
                    // stacking beneath it.
                    container.removeAllViews();
                    container.addView(adView);
                }
            };
        try {
            // If this throws, the loaded-listener is missing, yet the request still goes out and
            // its result is never shown.
            loaderBuilder.a(new j2(builder));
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
            // Built from loaderBuilder.i0(); a RemoteException here ends the method without a
            // request.
            adLoader =  new AdLoader(activity,loaderBuilder.i0());
        } catch (RemoteException e) {
            // No loader was built, so there is nothing to load.
            return;
        }
        // The request is asynchronous, so the method returns before onUnifiedNativeAdLoaded runs.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
    public static void populateNativeAdView(UnifiedNativeAd nativeAd,
                                             UnifiedNativeAdView adView) {
        // Whether the ad has video decides which of the two media views is registered and which is
        // hidden.
        VideoController mediaContent = nativeAd.getVideoController();
        mediaContent.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

            }
        });
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // With video, the MediaView is registered and the image is GONE; without it, the reverse
        // happens and the first image is drawn.
        if (mediaContent.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            c2 nativeAppInstallAd = (c2) nativeAd;
            List<NativeAd.Image> images = nativeAppInstallAd.b_4;

            try {
                // An empty or null image list throws here, and the catch leaves the image view
                // blank.
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
            catch (Exception e)
            {

            }
        }
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        c2 nativeAppInstallAd =
                (c2) nativeAd;
        // A missing icon uses GONE and frees its space, while price and store below use INVISIBLE
        // and keep their space in the layout.
        if (nativeAppInstallAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAppInstallAd.c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null)
        {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore()== null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // setNativeAd comes last, after all views are registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
