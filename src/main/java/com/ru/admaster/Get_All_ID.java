package com.ru.admaster;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

/**
 * Static helpers that start ad loading once the device has a network connection.
 */
public class Get_All_ID extends AppCompatActivity {
    public static Dialog progressDialog;
    public static NetworkChangeReceiver networkReceiver ;
    public static boolean waitingForNetwork;
    public static String pendingAdId;
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // The network must be connected, not just available. A null active network counts as
        // offline.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }
    public static void initAds(Context context){
        // Any exception during setup is swallowed, and ads stay unloaded until the next call.
        try {
            MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
            // A load is skipped when its Admaster flag is already set. Only the onAdLoaded()
            // callbacks of the splash and interstitial loaders set these flags.
            if (!Admaster.splashLoaded) {
                Google_Splash.loadSplashAd(context);
            }
            if (!Admaster.interLoaded) {
                Google_Intertitial.loadInterstitial(context);
            }
        }
        catch (Exception e)
        {

        }
    }

    public static void initAdsWithId(Context context, String adId) {
        // The id is stored before the connectivity check, so it is recorded even when offline and
        // nothing loads.
        pendingAdId = adId;

        if (isNetworkConnected(context)) {
            initAds(context);
        }
    }

    public static class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * This flag flips only once per receiver instance, so only the first broadcast marks
         * waitingForNetwork.
         */
        public boolean firstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (firstReceive) {
                firstReceive = false;
                waitingForNetwork = true;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Availability of wifi or mobile alone is not enough. The inner check also requires an
            // active connected network before ads load. A device without one of them has no
            // NetworkInfo for it.
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {
                // Device has internet connection
                if (Get_All_ID.isNetworkConnected(context)) {
                    waitingForNetwork = false;
                    progressDialog.dismiss();
                    Get_All_ID.initAds(context);
                }
            }
        }
    }
}
