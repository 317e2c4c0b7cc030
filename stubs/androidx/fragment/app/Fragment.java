// Stands in for androidx.fragment.app.Fragment: working replacement on the framework's android.app.Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
