package b.h.b.b;

import android.os.AsyncTask;

/**
 * Runs the given jobs: c() of each in the background, b() of each on the main thread after.
 */
public class JobRunner extends AsyncTask<AsyncJob, Void, AsyncJob[]> {

    public JobRunner() {
    }

    @Override
    public AsyncJob[] doInBackground(AsyncJob... jobs) {
        for (AsyncJob job : jobs) {
            job.a();
            job.c();
        }
        return jobs;
    }

    @Override
    public void onPostExecute(AsyncJob[] jobs) {
        for (AsyncJob job : jobs) {
            job.b();
        }
    }

    @Override
    public void onCancelled(AsyncJob[] jobs) {
        if (jobs == null) {
            return;
        }
        for (AsyncJob job : jobs) {
            job.a(true);
        }
    }
}
