// Stands in for androidx.appcompat.app.ActionBar: working replacement wrapping the window's android.app.ActionBar (may be absent).
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** hide() */
    public void e() {
        if (bar != null) bar.hide();
    }

    /** setDisplayHomeAsUpEnabled(boolean) */
    public void d(boolean up) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(up);
    }
}
