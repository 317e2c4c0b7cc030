// Stands in for Google Mobile Ads' formats.NativeAppInstallAdView. Plain stand-in: a FrameLayout that only remembers
// which child views hold the ad's assets; no ad is ever set on it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAppInstallAdView extends FrameLayout {
    View headline, image, body, callToAction, icon;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View v) { headline = v; }

    public void setImageView(View v) { image = v; }

    public void setBodyView(View v) { body = v; }

    public void setCallToActionView(View v) { callToAction = v; }

    public void setIconView(View v) { icon = v; }

    public View getHeadlineView() { return headline; }

    public View getImageView() { return image; }

    public View getBodyView() { return body; }

    public View getCallToActionView() { return callToAction; }

    public View getIconView() { return icon; }

    public void setNativeAd(NativeAd ad) {
    }
}
