package b.h.b.c;

public class VideoMakerState {
    // Set when the video maker screen is created.
    public static boolean created;
}
