// Stands in for material-dialogs' MaterialDialog (shrunk name b.a.a.g) with its Builder and callbacks.
// Working replacement built on android.app.AlertDialog: title, content, single-choice list, text input
// with its callback, custom view, positive/negative buttons whose callbacks run on click.
package b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

public class g extends AlertDialog implements DialogInterface.OnClickListener {

    /** The builder this dialog was made from. */
    public final a_2 d;
    ListView list;
    EditText input;
    ColorStateList inputColors;

    /** Button callback (onClick of a positive/negative button). */
    public interface k {
        void a(g dialog, b_2 which);
    }

    /** Single-choice list callback; returning false keeps the old selection. */
    public interface g_2 {
        boolean a(g dialog, View itemView, int which, CharSequence text);
    }

    /** Input callback, run with the typed text when the positive button is pressed. */
    public interface d_2 {
        void a(g dialog, CharSequence input);
    }

    public g(final a_2 b) {
        super(b.a_5);
        this.d = b;
        if (b.b_4 != null) setTitle(colored(b.b_4, b.y0, b.i_3));
        if (b.k != null) setMessage(colored(b.k, b.z0, b.j));
        setCancelable(b.H);
        setCanceledOnTouchOutside(b.I);
        if (b.items != null) {
            list = new ListView(b.a_5);
            list.setAdapter(new ArrayAdapter<CharSequence>(b.a_5, android.R.layout.simple_list_item_single_choice, b.items));
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (b.selected >= 0 && b.selected < b.items.length) list.setItemChecked(b.selected, true);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (!b.alwaysChoice || b.choice == null || b.choice.a(g.this, view, position, b.items[position])) {
                        b.selected = position;
                    } else if (b.selected >= 0) {
                        list.setItemChecked(b.selected, true);
                    }
                }
            });
            setView(list);
        } else if (b.k0 != null) {
            input = new EditText(b.a_5);
            input.setSingleLine(true);
            if (b.j0 != null) input.setHint(b.j0);
            if (b.i0 != null) input.setText(b.i0);
            inputColors = input.getTextColors();
            input.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
                public void onTextChanged(CharSequence s, int st, int bf, int c) {}
                public void afterTextChanged(Editable s) { checkInput(); }
            });
            setView(input);
        } else if (b.p != null) {
            View v = b.p;
            if (b.wrap) {
                ScrollView sv = new ScrollView(b.a_5);
                sv.addView(v);
                v = sv;
            }
            setView(v);
        }
        CharSequence pos = b.positive;
        if (pos == null && b.k0 != null) pos = b.a_5.getText(android.R.string.ok);
        if (pos != null) setButton(BUTTON_POSITIVE, pos, this);
        if (b.negative != null) setButton(BUTTON_NEGATIVE, b.negative, this);
    }

    static CharSequence colored(CharSequence text, boolean set, int color) {
        if (!set) return text;
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color), 0, s.length(), 0);
        return s;
    }

    /** The positive button is enabled only while the input length is within the builder's range. */
    void checkInput() {
        int len = input.getText().length();
        boolean ok = len >= d.o0 && (d.p0 <= 0 || len <= d.p0) && (d.l0 || len > 0);
        if (ok) input.setTextColor(inputColors); else input.setTextColor(d.q0);
        Button b = getButton(BUTTON_POSITIVE);
        if (b != null) b.setEnabled(ok);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            if (d.choice != null && !d.alwaysChoice && d.selected >= 0) {
                d.choice.a(this, null, d.selected, d.items[d.selected]);
            }
            if (d.k0 != null) d.k0.a(this, input.getText());
            if (d.w != null) d.w.a(this, b_2.POSITIVE);
        } else if (which == BUTTON_NEGATIVE) {
            if (d.x != null) d.x.a(this, b_2.NEGATIVE);
        }
    }

    /** MaterialDialog.Builder: fields and setters the callers use. */
    public static class a_2 {
        public Context a_5;
        public CharSequence b_4;   // title
        public CharSequence k;     // content
        public View p;             // custom view
        public boolean H = true;   // cancelable
        public boolean I = true;   // canceled on touch outside
        public int i_3;            // title colour, used when y0
        public boolean y0;
        public int j;              // content colour, used when z0
        public boolean z0;
        public k w;                // positive callback
        public k x;                // negative callback
        public int o0;             // input min length
        public int p0 = -1;        // input max length
        public int q0;             // colour of out-of-range input
        public boolean l0 = true;  // empty input allowed
        public d_2 k0;             // input callback
        public CharSequence j0;    // input hint
        public CharSequence i0;    // input prefill
        CharSequence[] items;
        int selected = -1;
        g_2 choice;
        boolean alwaysChoice;
        boolean wrap;
        CharSequence positive, negative;

        public a_2(Context context) {
            this.a_5 = context;
        }

        public a_2 d(int titleRes) {
            b_4 = a_5.getText(titleRes);
            return this;
        }

        public a_2 a(CharSequence content) {
            k = content;
            return this;
        }

        public a_2 a(int arrayRes) {
            items = a_5.getResources().getTextArray(arrayRes);
            return this;
        }

        public a_2 a(int selectedIndex, g_2 callback) {
            selected = selectedIndex;
            choice = callback;
            return this;
        }

        /** The single-choice callback runs on every item click, not only on the positive button. */
        public a_2 a() {
            alwaysChoice = true;
            return this;
        }

        public a_2 a(View view, boolean wrapInScrollView) {
            p = view;
            wrap = wrapInScrollView;
            return this;
        }

        public a_2 c(int positiveRes) {
            positive = a_5.getText(positiveRes);
            return this;
        }

        public a_2 b(int negativeRes) {
            negative = a_5.getText(negativeRes);
            return this;
        }

        /** Builds and shows the dialog. */
        public g c() {
            g dialog = new g(this);
            dialog.show();
            if (dialog.input != null) dialog.checkInput();
            return dialog;
        }
    }
}
