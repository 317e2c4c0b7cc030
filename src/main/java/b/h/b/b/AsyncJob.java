package b.h.b.b;

/**
 * One background job run by JobRunner: a() before the work, c() the work on the worker thread,
 * b() the completion on the main thread, a(boolean) when the task was cancelled.
 */
public abstract class AsyncJob {

    public AsyncJob(Object obj) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void a(boolean cancelled) {
    }
}
