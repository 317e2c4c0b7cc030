// Stands in for libffmpeg's com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException. Plain stand-in: declared by
// FFmpeg.loadBinary; a missing binary is reported through LoadBinaryResponseHandler.onFailure() instead.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
