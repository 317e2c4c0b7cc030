// Stands in for a Google Mobile Ads internal (shrunk name b.g.b.a.e.a.vt1): wraps an AdListener. Plain stand-in.
package b.g.b.a.e.a;

import b.g.b.a.a.b_2;

public class vt1 {
    public vt1(b_2 listener) {
    }
}
