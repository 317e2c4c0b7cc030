package b.h.b.c;

import android.content.Context;

/**
 * Holds the context the activity reads its default shared preferences from.
 */
public class b_2 {
    public Context a;

    public b_2(Context context) {
        this.a = context;
    }
}
