// Stands in for Google Mobile Ads' formats.UnifiedNativeAdView. Plain stand-in: a FrameLayout that only remembers
// which child views hold the ad's assets; no ad is ever set on it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    View headline, body, callToAction, icon, price, store;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView v) {
    }

    public void setImageView(View v) {
    }

    public void setHeadlineView(View v) { headline = v; }

    public void setBodyView(View v) { body = v; }

    public void setCallToActionView(View v) { callToAction = v; }

    public void setIconView(View v) { icon = v; }

    public void setPriceView(View v) { price = v; }

    public void setStoreView(View v) { store = v; }

    public View getHeadlineView() { return headline; }

    public View getBodyView() { return body; }

    public View getCallToActionView() { return callToAction; }

    public View getIconView() { return icon; }

    public View getPriceView() { return price; }

    public View getStoreView() { return store; }

    public void setNativeAd(UnifiedNativeAd ad) {
    }
}
