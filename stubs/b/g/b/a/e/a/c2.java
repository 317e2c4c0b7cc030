// Stands in for a Google Mobile Ads internal: the UnifiedNativeAd implementation.
// Plain stand-in: never made, since no ad loads.
package b.g.b.a.e.a;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.List;

public abstract class c2 extends UnifiedNativeAd {
    /** images. */
    public List<NativeAd.Image> b_4;
    /** icon, or null. */
    public Icon c;

    /** A native ad's icon. */
    public static class Icon {
        public Drawable b_4;
    }
}
