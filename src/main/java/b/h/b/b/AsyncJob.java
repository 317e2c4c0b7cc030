package b.h.b.b;

/**
 * One background job run by JobRunner: onPreExecute() before the work, run() the work on the
 * worker thread, onFinished() the completion on the main thread, onCancelled(boolean) when the task
 * was cancelled.
 */
public abstract class AsyncJob {

    public AsyncJob(Object obj) {
    }

    public void onPreExecute() {
    }

    public void onFinished() {
    }

    public void run() {
    }

    public void onCancelled(boolean cancelled) {
    }
}
