// Stands in for androidx ResourcesCompat (shrunk a.b.k.s): working replacement.
package a.b.k;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class s {
    /** getDrawable(Resources, id, theme) */
    public static Drawable a(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
