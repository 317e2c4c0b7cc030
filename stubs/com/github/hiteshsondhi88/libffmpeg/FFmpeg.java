// Stands in for libffmpeg's com.github.hiteshsondhi88.libffmpeg.FFmpeg singleton.
// Working replacement: runs the machine's ffmpeg binary (found on PATH) with the given arguments on a worker
// thread and reports on the main thread: onStart, onProgress(line) per output line, then onSuccess(output) on
// exit 0 or onFailure(output) otherwise, then onFinish().
package com.github.hiteshsondhi88.libffmpeg;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    static FFmpeg instance;

    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    volatile boolean running;

    FFmpeg(Context context) {
        this.context = context;
    }

    /** The shared instance, made on first use. */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg(context);
        }
        return instance;
    }

    /** The ffmpeg executable on PATH, or null. */
    static File binary() {
        String path = System.getenv("PATH");
        if (path == null) path = "/usr/bin:/bin";
        for (String dir : path.split(File.pathSeparator)) {
            File f = new File(dir, "ffmpeg");
            if (f.isFile() && f.canExecute()) return f;
        }
        return null;
    }

    /** Reports failure through handler.onFailure() when no ffmpeg is found. */
    public void loadBinary(final LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        if (binary() != null) return;
        main.post(new Runnable() {
            public void run() {
                handler.onFailure();
            }
        });
    }

    /** Runs ffmpeg with args; only one command at a time. */
    public void execute(final String[] args, final FFmpegExecuteResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        final File bin = binary();
        running = true;
        handler.onStart();
        new Thread(new Runnable() {
            public void run() {
                StringBuilder out = new StringBuilder();
                int code = -1;
                try {
                    if (bin == null) throw new java.io.IOException("ffmpeg not found on PATH");
                    List<String> cmd = new ArrayList<String>();
                    cmd.add(bin.getPath());
                    for (String s : args) cmd.add(s);
                    Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                            .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
                    BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    for (String line; (line = r.readLine()) != null; ) {
                        out.append(line).append('\n');
                        final String progress = line;
                        main.post(new Runnable() {
                            public void run() {
                                handler.onProgress(progress);
                            }
                        });
                    }
                    code = p.waitFor();
                } catch (Exception ex) {
                    out.append(ex.toString());
                }
                final boolean ok = code == 0;
                final String output = out.toString();
                main.post(new Runnable() {
                    public void run() {
                        running = false;
                        if (ok) handler.onSuccess(output);
                        else handler.onFailure(output);
                        handler.onFinish();
                    }
                });
            }
        }).start();
    }
}
