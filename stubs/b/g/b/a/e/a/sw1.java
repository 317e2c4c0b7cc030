// Stands in for a Google Mobile Ads internal (shrunk name b.g.b.a.e.a.sw1): the MobileAds initializer. Plain stand-in:
// initializes nothing.
package b.g.b.a.e.a;

import android.content.Context;

public class sw1 {
    static final sw1 instance = new sw1();

    public static sw1 a() {
        return instance;
    }

    /** initialize(context, appId, settings). */
    public void a(Context context, String appId, Object settings) {
    }
}
