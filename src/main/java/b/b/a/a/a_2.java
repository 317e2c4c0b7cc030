package b.b.a.a;

public class a_2 {
    // Starts a builder with s, for the log and label texts built by append.
    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
