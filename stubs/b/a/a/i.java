// Stands in for material-dialogs' R.color (shrunk name b.a.a.i); the error colour points at a framework colour. Plain stand-in.
package b.a.a;

public final class i {
    public static int md_edittext_error = android.R.color.holo_red_light;
}
