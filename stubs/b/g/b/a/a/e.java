// Stands in for Google Mobile Ads' AdSize (shrunk name b.g.b.a.a.e). Plain stand-in.
package b.g.b.a.a;

public class e {
    public static final e k = new e();
}
