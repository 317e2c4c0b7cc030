// Stands in for a Google Mobile Ads internal (shrunk name b.g.b.a.e.a.g2): wraps the app-install-ad listener. Plain stand-in.
package b.g.b.a.e.a;

import b.g.b.a.a.n.d_2;

public class g2 {
    public g2(d_2.a_2 listener) {
    }
}
