// Stands in for androidx ContextCompat under its shrunk name a.i.e.a_2: working replacement, alias of ContextCompat.
package a.i.e;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public class a_2 {
    /** getColor */
    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** getDrawable */
    public static Drawable c(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
