package b.h.b.b;

/**
 * A task handed to BaseAppCompat.executeTask: a(boolean) does the work in the background and
 * gets whether the task was cancelled, a() then updates the screen.
 */
public interface BackgroundTask {
    void a(boolean cancelled);

    void a();
}
