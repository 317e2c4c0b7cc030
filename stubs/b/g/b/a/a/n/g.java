// Stands in for Google Mobile Ads' UnifiedNativeAd and its loaded listener (shrunk name b.g.b.a.a.n.g). Plain stand-in: none is ever made.
package b.g.b.a.a.n;

import b.g.b.a.a.j;

public abstract class g {
    /** body. */
    public abstract String a();

    /** call to action. */
    public abstract String b();

    /** headline. */
    public abstract String c();

    /** price. */
    public abstract String d();

    /** store. */
    public abstract String e();

    /** video controller. */
    public abstract j f();

    public interface b_2 {
        void a(g ad);
    }
}
