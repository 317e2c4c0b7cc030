package b.h.b.b;

import android.os.AsyncTask;

/**
 * Runs the given jobs: c() of each in the background, b() of each on the main thread after.
 */
public class b_2 extends AsyncTask<a_2, Void, a_2[]> {

    public b_2() {
    }

    @Override
    public a_2[] doInBackground(a_2... jobs) {
        for (a_2 job : jobs) {
            job.a();
            job.c();
        }
        return jobs;
    }

    @Override
    public void onPostExecute(a_2[] jobs) {
        for (a_2 job : jobs) {
            job.b();
        }
    }

    @Override
    public void onCancelled(a_2[] jobs) {
        if (jobs == null) {
            return;
        }
        for (a_2 job : jobs) {
            job.a(true);
        }
    }
}
