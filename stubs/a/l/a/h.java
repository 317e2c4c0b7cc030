// Stands in for androidx FragmentManager (shrunk a.l.a.h): working replacement holding the activity's framework FragmentManager.
package a.l.a;

import android.app.FragmentManager;

public class h {
    public final FragmentManager a;

    public h(FragmentManager manager) {
        this.a = manager;
    }
}
