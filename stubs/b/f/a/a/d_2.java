// Stands in for libffmpeg's FFmpeg singleton (shrunk name b.f.a.a.d_2).
// Working replacement: runs the machine's ffmpeg binary (found on PATH) with the given arguments on a worker
// thread and reports on the main thread: onStart, b(line) per output line, then c(output) on exit 0 or
// a(output) otherwise, then a() (finish).
package b.f.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class d_2 {

    /** The shared instance (getInstance is inlined by the callers). */
    public static d_2 e;

    final Context context;
    final Handler main = new Handler(Looper.getMainLooper());
    volatile boolean running;

    public d_2(Context context) {
        this.context = context;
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

    /** Load binary: reports failure through handler.b() when no ffmpeg is found. */
    public void a(final h handler) throws b.f.a.a.k.b_2 {
        if (binary() != null) return;
        main.post(new Runnable() {
            public void run() {
                handler.b();
            }
        });
    }

    /** Execute: runs ffmpeg with args; only one command at a time. */
    public void a(final String[] args, final c_2 handler) throws b.f.a.a.k.a_2 {
        if (running) throw new b.f.a.a.k.a_2("FFmpeg command is already running, you are only allowed to run single command at a time");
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
                                handler.b(progress);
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
                        if (ok) handler.c(output);
                        else handler.a(output);
                        handler.a();
                    }
                });
            }
        }).start();
    }
}
