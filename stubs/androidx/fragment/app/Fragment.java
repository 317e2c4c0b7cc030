// Stands in for androidx.fragment.app.Fragment: working replacement on the framework's android.app.Fragment.
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {
    /** getActivity() */
    public final Activity c() {
        return getActivity();
    }
}
