// Stands in for Google Mobile Ads' AdLoader. Plain stand-in: loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;

import b.g.b.a.e.a.xu1;

public class AdLoader {
    /** Made from the loader handle of the callers' inlined AdLoader.Builder. */
    public AdLoader(Context context, xu1 loader) {
    }

    public void loadAd(AdRequest request) {
    }
}
