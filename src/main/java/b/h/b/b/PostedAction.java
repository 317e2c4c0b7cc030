package b.h.b.b;

/**
 * An action posted to BaseAppCompat's handler and run there.
 */
public interface PostedAction {
    void run();
}
