package b.h.b.b;

/**
 * An action posted to BaseAppCompat's handler and run there.
 */
public interface d_2 {
    void a();
}
