/*
 * Drives StartActivity under Robolectric with native graphics and saves a screenshot at each stop.
 * The first test grants both storage permissions, accepts the terms and taps start. It then
 * follows the restart intent into a second StartActivity, and after six seconds of main-looper
 * time into MenuActivity. The second test checks what blocks the start: without permissions the
 * tap opens the app's settings page, and with permissions but unchecked terms it shows a toast. In
 * both cases "RanBefore" stays false and the screen keeps running.
 */
package destiny.moviemaker.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import destiny.moviemaker.Utils.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The start command: the app as a first-time user, through StartActivity to the menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void firstRunReachesTheMenu() throws Exception {
        // Checks that Robolectric created MyApplication as the application object before any
        // activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.VISIBLE, first.firstLayout.getVisibility());
        Screens.save(first, "start");
        first.termsCheckBox.setChecked(true);
        first.startLayout.performClick();
        // Runs whatever the start tap queued on the main looper, so the stored flag and the
        // restart intent exist before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.preferences.getBoolean("RanBefore", false));
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());

        // A second StartActivity built from the captured intent takes the returning path, which
        // the visible loading dots confirm.
        StartActivity again = Robolectric.buildActivity(StartActivity.class, restart).setup().get();
        assertEquals(View.VISIBLE, again.loadingDots.getVisibility());
        Screens.save(again, "start-returning");
        // Advances the main looper's clock by six seconds so the delayed start of MenuActivity,
        // which the next lines expect, gets to run.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent menu = shadowOf(again).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());

        MenuActivity menuActivity = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
        // Lets the menu's queued work run before its screenshot is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.save(menuActivity, "menu");
    }

    @Test
    public void startNeedsTheTermsAndThePermissions() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.privacyLayout.performClick();
        // Only the intent's action is checked here, not its target.
        assertEquals(Intent.ACTION_VIEW, shadowOf(start).getNextStartedActivity().getAction());

        // Permissions not granted: the app's settings page opens and nothing is stored.
        start.termsCheckBox.setChecked(true);
        start.startLayout.performClick();
        Intent settings = shadowOf(start).getNextStartedActivity();
        // With the permissions missing, the tap sends the user to this package's details page in
        // system settings instead of saving the flag.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:destiny.moviemaker", settings.getDataString());
        assertFalse(start.preferences.getBoolean("RanBefore", false));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Permissions are granted now, so only the unchecked terms box can cause the toast below.
        start.termsCheckBox.setChecked(false);
        start.startLayout.performClick();
        assertEquals("Please Accept terms of Service to Continue", ShadowToast.getTextOfLatestToast());
        assertFalse(start.preferences.getBoolean("RanBefore", false));
        assertFalse(start.isFinishing());
    }
}
