// Stands in for Google Mobile Ads' formats.NativeAppInstallAd and its loaded listener. Plain stand-in: none is ever
// made.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
