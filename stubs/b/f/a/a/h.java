// Stands in for libffmpeg's LoadBinaryResponseHandler (shrunk name b.f.a.a.h). Working: d_2.a(h) calls b() when no
// ffmpeg binary is found.
package b.f.a.a;

public class h {
    /** Failure: no ffmpeg binary on this machine. */
    public void b() {
    }
}
