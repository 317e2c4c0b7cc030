// Stands in for the rate-app dialog, MaterialStyledDialogs' com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog and its Builder.
// Working replacement built on the material-dialogs stand-in MaterialDialog (an android.app.AlertDialog): coloured header
// image, title, description and three buttons whose callbacks receive this dialog.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog extends MaterialDialog {

    final Builder builder;

    protected MaterialStyledDialog(Builder b) {
        super(dialogBuilder(b));
        this.builder = b;
        if (b.z != null) setButton(BUTTON_POSITIVE, b.z, this);
        if (b.x != null) setButton(BUTTON_NEGATIVE, b.x, this);
        if (b.y != null) setButton(BUTTON_NEUTRAL, b.y, this);
    }

    static MaterialDialog.Builder dialogBuilder(Builder b) {
        MaterialDialog.Builder m = new MaterialDialog.Builder(b.a);
        m.b_4 = b.p;
        m.k = b.q;
        ImageView header = new ImageView(b.a);
        header.setAdjustViewBounds(true);
        if (b.n != null) header.setBackgroundColor(b.n);
        if (b.l != null) header.setImageDrawable(b.l);
        m.a(header, false);
        return m;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // "ok" (z) rates, "no" (x) declines, "cancel" (y) closes.
        if (which == BUTTON_POSITIVE && builder.C != null) builder.C.onClick(this, DialogAction.POSITIVE);
        else if (which == BUTTON_NEGATIVE && builder.A != null) builder.A.onClick(this, DialogAction.NEGATIVE);
        else if (which == BUTTON_NEUTRAL && builder.B != null) builder.B.onClick(this, DialogAction.NEUTRAL);
    }

    /** MaterialStyledDialog.Builder: the fields BaseAppCompat.showRateDialog sets. */
    public static class Builder {
        public Context a;
        public CharSequence p;      // title
        public CharSequence q;      // description
        public Integer n;           // header colour
        public Drawable l;          // header image
        public Boolean j = true;    // icon animation (no animations here)
        public Boolean e_3 = true;  // dialog animation (no animations here)
        public CharSequence x, y, z; // "no", "cancel", "ok" button texts
        public MaterialDialog.SingleButtonCallback A, B, C; // their callbacks

        public Builder(Context context) {
            this.a = context;
        }

        public MaterialStyledDialog build() {
            return new MaterialStyledDialog(this);
        }

        /** Builds and shows the dialog. */
        public MaterialStyledDialog show() {
            MaterialStyledDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
