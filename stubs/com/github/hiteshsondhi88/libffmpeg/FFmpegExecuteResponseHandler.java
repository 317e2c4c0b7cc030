// Stands in for libffmpeg's com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler. Working: FFmpeg calls it back on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler {
    void onStart();

    /** Finish, after success or failure. */
    void onFinish();

    /** Failure, with ffmpeg's output. */
    void onFailure(String message);

    /** Progress: one output line. */
    void onProgress(String message);

    /** Success, with ffmpeg's output. */
    void onSuccess(String message);
}
