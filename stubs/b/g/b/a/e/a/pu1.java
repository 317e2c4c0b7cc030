// Stands in for a Google Mobile Ads internal: the client factory behind the inlined
// AdLoader.Builder. Plain stand-in: hands out a loader builder that never loads.
package b.g.b.a.e.a;

import android.content.Context;

public class pu1 {
    public static final pu1 i = new pu1();

    /** The factory the callers reach as pu1.i.b_4. */
    public final pu1 b_4 = this;

    /** Makes the native-ad loader builder for an ad unit. */
    public xu1 a(Context context, String adUnitId, a8 adapterCreator) {
        return new xu1();
    }
}
