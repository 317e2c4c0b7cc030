/*
 * Feeds OrientationWatcher three readings per angle, 2 s of main-looper time apart, and checks the
 * state's callback. A negative angle keeps rotation at -1 and reports nothing, while angle 0
 * reports rotation 1 exactly once.
 */
package app.galrono.orientation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OrientationWatcherTest {

    @Test
    public void lyingFlatReportsNothingWhileHeldPortraitReportsOnce() {
        OrientationState state = new OrientationState();
        List<Integer> reported = new ArrayList<>();
        state.callback = (rotation, orientation) -> reported.add(rotation);
        OrientationWatcher watcher = new OrientationWatcher(state, RuntimeEnvironment.getApplication(), 3);
        // The first reading makes the candidate, the next starts timing, the third comes 2 s on.
        for (int angle : new int[]{-1, 0}) {
            // The loop's update step idles the main looper 2 s after each reading, so delayed work
            // the watcher posts runs between readings.
            for (int i = 0; i < 3; i++, ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)) {
                watcher.onOrientationChanged(angle);
            }
            assertEquals(angle < 0 ? List.of() : List.of(1), reported);
            assertEquals(angle < 0 ? -1 : 1, state.rotation);
        }
    }
}
