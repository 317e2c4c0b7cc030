// Stands in for the GMS Preconditions helper placed in class a.v.c0: working replacement (checkNotNull).
package a.v;

public class c0 {
    public static <T> T a(T ref, Object message) {
        if (ref == null) throw new NullPointerException(String.valueOf(message));
        return ref;
    }
}
