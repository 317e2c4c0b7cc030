/*
 * Robolectric tests for MenuActivity: buttons that open screens or store and browser intents,
 * creation of the working folders, the exit panel, the offline dialog with its retry and network
 * receiver, and the update dialog driven by static App_Update fields. waitForStart polls because
 * the start button's launch is not seen at once. The update tests run AsyncTasks inline and preset
 * latestVersion, since the store lookup cannot succeed under the test.
 */
package destiny.moviemaker.Utils.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.ru.admaster.App_Update;
import com.ru.admaster.Get_All_ID;

import destiny.moviemaker.R;
import destiny.moviemaker.Utils.StudioVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static Intent waitForStart(MenuActivity activity) throws InterruptedException {
        // At most 200 rounds of idle plus a 10 ms sleep, about 2 s; returns null if no activity
        // started.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void menuOpensEachScreenAndMakesTheFolders() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.start).performClick();
        assertEquals(PickImageActivity.class.getName(), waitForStart(menu).getComponent().getClassName());

        menu.findViewById(R.id.creation).performClick();
        assertEquals(StudioVideoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        menu.findViewById(R.id.rate).performClick();
        // Rate opens the store page for this app's package.
        assertEquals("market://details?id=destiny.moviemaker", shadowOf(menu).getNextStartedActivity().getDataString());

        menu.findViewById(R.id.privacy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(menu).getNextStartedActivity().getAction());

        File root = new File(Environment.getExternalStorageDirectory(), "GalroNo");
        String[] folders = {".Images", ".ImagesTMP", ".VideoTMP", "MyVideos", ".Effects", ".Frames", ".audio"};
        // Folders are made off the main thread; the loop waits up to about 2 s for .audio before
        // all seven are checked.
        for (int i = 0; i < 200 && !new File(root, ".audio").isDirectory(); i++) {
            Thread.sleep(10);
        }
        for (String folder : folders) {
            assertTrue(folder, new File(root, folder).isDirectory());
        }
    }

    @Test
    public void backShowsThenHidesTheExitPanelAndExitCloses() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The first back shows the exit panel and the second hides it without finishing.
        menu.onBackPressed();
        assertEquals(View.VISIBLE, menu.exitLayout.getVisibility());
        menu.onBackPressed();
        assertEquals(View.GONE, menu.exitLayout.getVisibility());
        assertFalse(menu.isFinishing());
        menu.exitButton.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void offlineRateSaysSoAndResumeShowsTheRetryDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept, so it can be restored before the final retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, setup shows a dialog that cannot be cancelled.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
        MenuActivity menu = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        menu.findViewById(R.id.rate).performClick();
        assertEquals("No Internet Connnection Available", ShadowToast.getTextOfLatestToast());

        ImageView retry = dialog.findViewById(R.id.img_views);
        retry.performClick();
        // Retry while still offline leaves the dialog up and starts an activity.
        assertTrue(dialog.isShowing());
        assertNotNull(shadowOf(menu).getNextStartedActivity());

        // No mobile radio and Wi-Fi unavailable: the network receiver keeps the dialog up.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The broadcast makes the menu's receiver recheck the network, which is still down.
        menu.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Once the network is back, retry dismisses the dialog.
        retry.performClick();
        assertFalse(dialog.isShowing());
    }

    /** Opens the menu, whose update check runs at once; the store cannot be reached here, so latestVersion stays as set. */
    private static MenuActivity menuWithStoreVersion(String latest) {
        App_Update.latestVersion = latest;
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The installed version is 1.0, the value each store version is compared against.
        assertEquals("1.0", App_Update.currentVersion);
        assertEquals(latest, App_Update.latestVersion);
        return menu;
    }

    @Test
    public void updateDialogShowsOnlyForAnotherVersion() {
        // AsyncTasks run inline on the calling thread, so the update check is done when setup()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        menuWithStoreVersion(null);
        // A null store version shows no dialog, and so does an equal version.
        assertNull(ShadowDialog.getLatestDialog());
        menuWithStoreVersion("1.0");
        assertNull(ShadowDialog.getLatestDialog());

        MenuActivity menu = menuWithStoreVersion("2.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog logo is loaded from logo_128.
        assertEquals(R.drawable.logo_128, shadowOf(((ImageView) dialog.findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.update).performClick();
        assertEquals("market://details?id=destiny.moviemaker", shadowOf(menu).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        // Resets the static field, so later tests do not see version 2.0.
        App_Update.latestVersion = null;
    }
}
