// Stands in for a Google Mobile Ads internal: wraps the unified-ad listener. Plain stand-in.
package b.g.b.a.e.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class j2 {
    public j2(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
