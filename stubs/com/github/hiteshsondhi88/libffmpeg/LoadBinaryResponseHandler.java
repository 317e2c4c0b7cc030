// Stands in for libffmpeg's com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler. Working: FFmpeg.loadBinary calls onFailure() when no
// ffmpeg binary is found.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {
    /** Failure: no ffmpeg binary on this machine. */
    public void onFailure() {
    }
}
