// Stands in for Google Mobile Ads' VideoController with its VideoLifecycleCallbacks (shrunk name b.g.b.a.a.j). Plain stand-in.
package b.g.b.a.a;

public class j {
    /** setVideoLifecycleCallbacks. */
    public void a(a_2 callbacks) {
    }

    /** hasVideoContent. */
    public boolean a() {
        return false;
    }

    public abstract static class a_2 {
        /** onVideoEnd. */
        public void a() {
        }
    }
}
