package b.h.b.b;

/**
 * A task handed to BaseAppCompat.executeTask: runInBackground(boolean) does the work in the
 * background and gets whether the task was cancelled, onFinished() then updates the screen.
 */
public interface BackgroundTask {
    void runInBackground(boolean cancelled);

    void onFinished();
}
