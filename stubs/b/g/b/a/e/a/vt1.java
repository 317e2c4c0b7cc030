// Stands in for a Google Mobile Ads internal: wraps an AdListener. Plain stand-in.
package b.g.b.a.e.a;

import com.google.android.gms.ads.AdListener;

public class vt1 {
    public vt1(AdListener listener) {
    }
}
