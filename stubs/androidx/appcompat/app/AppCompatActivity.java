// Stands in for androidx.appcompat.app.AppCompatActivity: working replacement on android.app.Activity.
package androidx.appcompat.app;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {

    /** The action bar; never null, works without a window action bar. */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
