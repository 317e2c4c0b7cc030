package b.h.b.c;

import android.content.Context;

/**
 * Holds the context the activity reads its default shared preferences from.
 */
public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
