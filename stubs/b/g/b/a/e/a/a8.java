// Stands in for a Google Mobile Ads internal: the mediation adapter creator. Plain stand-in.
package b.g.b.a.e.a;

public class a8 {
}
