package destiny.moviemaker.Utils;

import b.h.b.b.a_2;
import b.h.b.b.b_2;
import b.h.b.b.c_2;
import b.h.b.b.d_2;

public class Starter implements d_2 {
    public final BaseAppCompat activity;
    public final c_2 callback;

    public Starter(BaseAppCompat baseAppCompat, c_2 callback) {
        this.activity = baseAppCompat;
        this.callback = callback;
    }

    public void a() {
        // Each run replaces currentTask, so later cancel checks read the newest task.
        this.activity.currentTask = new b_2();
        this.activity.currentTask.execute(new a_2[]{new TaskCallback(this, null)});
    }
}
