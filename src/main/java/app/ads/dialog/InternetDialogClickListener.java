package app.ads.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ru.admaster.Get_All_ID;

import destiny.moviemaker.Utils.activities.MenuActivity;

/**
 * The button of the offline dialog: once the network is back it closes the dialog and loads the
 * ads, otherwise it opens the wireless settings.
 */
public class InternetDialogClickListener implements View.OnClickListener {
    public final MenuActivity activity;

    public InternetDialogClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Get_All_ID.isNetworkConnected(activity)) {
            Get_All_ID.progressDialog.dismiss();
            Get_All_ID.initAds(activity);
        } else {
            try {
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
