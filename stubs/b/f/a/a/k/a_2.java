// Stands in for libffmpeg's FFmpegCommandAlreadyRunningException (shrunk name b.f.a.a.k.a_2). Working: thrown by d_2.
package b.f.a.a.k;

public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
