// Stands in for Google Mobile Ads' InterstitialAd (shrunk name b.g.b.a.a.g). Plain stand-in: nothing loads,
// isLoaded is always false and show does nothing, so every "wait for the ad" loop goes straight on.
package b.g.b.a.a;

import android.content.Context;

public class g {

    /** The internal ad handle: load, isLoaded, show. */
    public final Handle a_5 = new Handle();

    public g(Context context) {
    }

    /** setAdUnitId. */
    public void a(String adUnitId) {
    }

    /** setAdListener: never called back, no ad loads. */
    public void a(b_2 listener) {
    }

    /** isLoaded. */
    public boolean a() {
        return false;
    }

    public static final class Handle {
        /** loadAd: loads nothing. */
        public void a(Object request) {
        }

        /** isLoaded. */
        public boolean b() {
            return false;
        }

        /** show: nothing to show. */
        public void c() {
        }
    }
}
