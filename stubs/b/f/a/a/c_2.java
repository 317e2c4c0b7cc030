// Stands in for libffmpeg's FFmpegExecuteResponseHandler (shrunk name b.f.a.a.c_2). Working: d_2 calls it back on the main thread.
package b.f.a.a;

public interface c_2 {
    void onStart();

    /** Finish, after success or failure. */
    void a();

    /** Failure, with ffmpeg's output. */
    void a(String message);

    /** Progress: one output line. */
    void b(String message);

    /** Success, with ffmpeg's output. */
    void c(String message);
}
