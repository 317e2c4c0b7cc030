package app.galrono.orientation;

import android.os.SystemClock;

/**
 * State shared with OrientationWatcher: the candidate orientation, how long it has held, and the
 * last reported rotation (an ActivityInfo screen-orientation constant, -1 before the first report).
 */
public class OrientationState {
    public int tolerance = 20;
    public ScreenOrientation orientation;
    public long startTime;
    public long stableTime;
    public int rotation = -1;
    public RotationCallback callback;

    /**
     * Measures how long the current orientation has held, from its first reading.
     */
    public void update() {
        long now = SystemClock.elapsedRealtime();
        if (this.startTime == 0L) {
            this.startTime = now;
        }
        this.stableTime = now - this.startTime;
    }

    public enum ScreenOrientation {
        PORTRAIT,
        REVERSE_PORTRAIT,
        LANDSCAPE,
        REVERSE_LANDSCAPE
    }

    public interface RotationCallback {
        void onRotation(int rotation, ScreenOrientation orientation);
    }
}
