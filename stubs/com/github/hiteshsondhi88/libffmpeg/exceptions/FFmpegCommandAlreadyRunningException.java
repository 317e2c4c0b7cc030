// Stands in for libffmpeg's com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException. Working: thrown by FFmpeg.execute.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
