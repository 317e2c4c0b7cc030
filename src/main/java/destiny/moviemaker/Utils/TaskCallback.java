package destiny.moviemaker.Utils;

import b.h.b.b.AsyncJob;
import b.h.b.b.BackgroundTask;

public class TaskCallback extends AsyncJob {
    public final Starter starter;

    public TaskCallback(Starter starter2, Object obj) {
        super(obj);
        this.starter = starter2;
    }

    public void a() {
        super.a();
    }

    public void b() {
        super.b();
        // Notifies the callback through its no-argument method. Cancellation is reported
        // separately by c().
        this.starter.callback.a();
    }

    // Reports to the callback whether the running task was cancelled.
    public void c() {
        super.c();
        BackgroundTask callback = this.starter.callback;
        // Reads currentTask when this runs, so a newer executeTask call changes which task is
        // checked.
        callback.a(this.starter.activity.currentTask.isCancelled());
    }

    public void a(boolean z) {
        super.a(z);
    }
}
