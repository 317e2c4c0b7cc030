// Stands in for androidx.multidex.MultiDexApplication: plain stand-in (one dex file here, nothing to install).
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
