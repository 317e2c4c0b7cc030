// Stands in for Google Mobile Ads' NativeAppInstallAd and its loaded listener (shrunk name b.g.b.a.a.n.d_2). Plain stand-in: none is ever made.
package b.g.b.a.a.n;

public abstract class d_2 extends b.g.b.a.a.n.a_2 {
    /** headline. */
    public abstract CharSequence b();

    public interface a_2 {
        void a(d_2 ad);
    }
}
