// Stands in for a Google Mobile Ads internal: wraps the app-install-ad listener. Plain stand-in.
package b.g.b.a.e.a;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class g2 {
    public g2(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
    }
}
