// Stands in for libffmpeg's FFmpegNotSupportedException (shrunk name b.f.a.a.k.b_2). Plain stand-in: declared by
// d_2.a(h); a missing binary is reported through h.b() instead.
package b.f.a.a.k;

public class b_2 extends Exception {
}
