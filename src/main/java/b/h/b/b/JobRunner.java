package b.h.b.b;

import android.os.AsyncTask;

/**
 * Runs the given jobs: run() of each in the background, onFinished() of each on the main thread after.
 */
public class JobRunner extends AsyncTask<AsyncJob, Void, AsyncJob[]> {

    public JobRunner() {
    }

    @Override
    public AsyncJob[] doInBackground(AsyncJob... jobs) {
        for (AsyncJob job : jobs) {
            job.onPreExecute();
            job.run();
        }
        return jobs;
    }

    @Override
    public void onPostExecute(AsyncJob[] jobs) {
        for (AsyncJob job : jobs) {
            job.onFinished();
        }
    }

    @Override
    public void onCancelled(AsyncJob[] jobs) {
        if (jobs == null) {
            return;
        }
        for (AsyncJob job : jobs) {
            job.onCancelled(true);
        }
    }
}
