// Stands in for a Google Mobile Ads internal (shrunk name b.g.b.a.e.a.c2): the UnifiedNativeAd implementation.
// Plain stand-in: never made, since no ad loads.
package b.g.b.a.e.a;

import android.graphics.drawable.Drawable;

import b.g.b.a.a.n.a_2;
import b.g.b.a.a.n.g;

import java.util.List;

public abstract class c2 extends g {
    /** images. */
    public List<a_2.b_2> b_4;
    /** icon, or null. */
    public Icon c;

    /** A native ad's icon. */
    public static class Icon {
        public Drawable b_4;
    }
}
