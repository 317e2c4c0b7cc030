package destiny.moviemaker.Utils;

import b.h.b.b.AsyncJob;
import b.h.b.b.BackgroundTask;

public class TaskCallback extends AsyncJob {
    public final Starter starter;

    public TaskCallback(Starter starter2, Object obj) {
        super(obj);
        this.starter = starter2;
    }

    public void onPreExecute() {
        super.onPreExecute();
    }

    public void onFinished() {
        super.onFinished();
        // Notifies the callback through onFinished(). Cancellation is reported separately by
        // run().
        this.starter.callback.onFinished();
    }

    // Reports to the callback whether the running task was cancelled.
    public void run() {
        super.run();
        BackgroundTask callback = this.starter.callback;
        // Reads currentTask when this runs, so a newer executeTask call changes which task is
        // checked.
        callback.runInBackground(this.starter.activity.currentTask.isCancelled());
    }

    public void onCancelled(boolean z) {
        super.onCancelled(z);
    }
}
