/*
 * A posted action that starts a background job: run() replaces the activity's currentTask with a
 * new JobRunner and executes it with a TaskCallback that reads this starter's callback.
 */
package destiny.moviemaker.Utils;

import b.h.b.b.AsyncJob;
import b.h.b.b.JobRunner;
import b.h.b.b.BackgroundTask;
import b.h.b.b.PostedAction;

public class Starter implements PostedAction {
    public final BaseAppCompat activity;
    public final BackgroundTask callback;

    public Starter(BaseAppCompat baseAppCompat, BackgroundTask callback) {
        this.activity = baseAppCompat;
        this.callback = callback;
    }

    public void run() {
        this.activity.currentTask = new JobRunner();
        this.activity.currentTask.execute(new AsyncJob[]{new TaskCallback(this, null)});
    }
}
