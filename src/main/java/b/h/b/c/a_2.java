package b.h.b.c;

public class a_2 {
    // Set when the video maker screen is created.
    public static boolean a;
}
