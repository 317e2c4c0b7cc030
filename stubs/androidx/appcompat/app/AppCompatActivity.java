// Stands in for androidx.appcompat.app.AppCompatActivity: working replacement on android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The action bar (getSupportActionBar); never null, works without a window action bar. */
    public ActionBar w() {
        return new ActionBar(getActionBar());
    }

    /** The fragment manager (getSupportFragmentManager). */
    public FragmentManager r() {
        return new FragmentManager(getFragmentManager());
    }
}
