// Stands in for Google Mobile Ads' formats.NativeAd and NativeAd.Image (shrunk name b.g.b.a.a.n.a_2). Plain stand-in.
package b.g.b.a.a.n;

import android.graphics.drawable.Drawable;

public abstract class a_2 {
    public abstract static class b_2 {
        /** getDrawable. */
        public abstract Drawable a();
    }
}
