/*
 * Application class built on MultiDexApplication that, on start, keeps the application context in
 * appContext and sets up ads through Get_All_ID with the app's package name.
 */
package destiny.moviemaker.Utils;

import android.content.Context;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.ru.admaster.Get_All_ID;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {
    public Context appContext = null;

    public MyApplication() {
        new ArrayList<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        Handler mainHandler = new Handler(appContext.getMainLooper());

        Get_All_ID.initAdsWithId(getApplicationContext(), getPackageName());
    }
}
