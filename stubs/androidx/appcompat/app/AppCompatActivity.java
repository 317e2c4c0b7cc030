// Stands in for androidx.appcompat.app.AppCompatActivity: working replacement on android.app.Activity.
package androidx.appcompat.app;

import a.l.a.h;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The action bar (getSupportActionBar); never null, works without a window action bar. */
    public ActionBar w() {
        return new ActionBar(getActionBar());
    }

    /** The fragment manager (getSupportFragmentManager). */
    public h r() {
        return new h(getFragmentManager());
    }
}
