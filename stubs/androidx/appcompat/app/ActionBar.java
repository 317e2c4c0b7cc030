// Stands in for androidx.appcompat.app.ActionBar: working replacement wrapping the window's android.app.ActionBar (may be absent).
package androidx.appcompat.app;

public class ActionBar {
    public final android.app.ActionBar bar;

    public ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        if (bar != null) bar.hide();
    }

    public void setDisplayHomeAsUpEnabled(boolean up) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(up);
    }
}
