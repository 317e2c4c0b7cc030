// Stands in for Google Mobile Ads' AdLoader (shrunk name b.g.b.a.a.c_2). Plain stand-in: loadAd loads nothing.
package b.g.b.a.a;

import android.content.Context;

import b.g.b.a.e.a.xu1;

import com.google.android.gms.ads.AdRequest;

public class c_2 {
    public c_2(Context context, xu1 loader) {
    }

    /** loadAd. */
    public void a(AdRequest request) {
    }
}
