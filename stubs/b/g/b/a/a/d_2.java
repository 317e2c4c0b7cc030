// Stands in for Google Mobile Ads' AdRequest and AdRequest.Builder (shrunk name b.g.b.a.a.d_2). Plain stand-in.
package b.g.b.a.a;

public class d_2 {
    /** The request data handed to the loaders (unused). */
    public final Object a = new Object();

    public static class a_2 {
        /** build. */
        public d_2 a() {
            return new d_2();
        }
    }
}
