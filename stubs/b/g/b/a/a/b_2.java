// Stands in for Google Mobile Ads' AdListener (shrunk name b.g.b.a.a.b_2). Plain stand-in: never called.
package b.g.b.a.a;

public abstract class b_2 {
    /** onAdClosed. */
    public void a() {
    }

    /** onAdFailedToLoad. */
    public void a(int errorCode) {
    }

    /** onAdLoaded. */
    public void d() {
    }
}
