// Stands in for material-dialogs' com.afollestad.materialdialogs.MaterialDialog with its Builder and callbacks.
// Working replacement built on android.app.AlertDialog: title, content, single-choice list, text input
// with its callback, custom view, positive/negative buttons whose callbacks run on click.
package com.afollestad.materialdialogs;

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

public class MaterialDialog extends AlertDialog implements DialogInterface.OnClickListener {

    /** The Builder this dialog was made from (the library's builder field). */
    public final Builder d;
    ListView list;
    EditText inputEditText;
    ColorStateList inputColors;

    /** Button callback (onClick of a positive/negative button). */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** Single-choice list callback; returning false keeps the old selection. */
    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    /** Input callback, run with the typed text when the positive button is pressed. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    protected MaterialDialog(final Builder b) {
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
                    if (!b.alwaysChoice || b.choice == null || b.choice.onSelection(MaterialDialog.this, view, position, b.items[position])) {
                        b.selected = position;
                    } else if (b.selected >= 0) {
                        list.setItemChecked(b.selected, true);
                    }
                }
            });
            setView(list);
        } else if (b.k0 != null) {
            inputEditText = new EditText(b.a_5);
            inputEditText.setSingleLine(true);
            if (b.j0 != null) inputEditText.setHint(b.j0);
            if (b.i0 != null) inputEditText.setText(b.i0);
            inputColors = inputEditText.getTextColors();
            inputEditText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int st, int c, int a) {}
                public void onTextChanged(CharSequence s, int st, int bf, int c) {}
                public void afterTextChanged(Editable s) { checkInput(); }
            });
            setView(inputEditText);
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
        int len = inputEditText.getText().length();
        boolean ok = len >= d.o0 && (d.p0 <= 0 || len <= d.p0) && (d.l0 || len > 0);
        if (ok) inputEditText.setTextColor(inputColors); else inputEditText.setTextColor(d.q0);
        Button b = getButton(BUTTON_POSITIVE);
        if (b != null) b.setEnabled(ok);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            if (d.choice != null && !d.alwaysChoice && d.selected >= 0) {
                d.choice.onSelection(this, null, d.selected, d.items[d.selected]);
            }
            if (d.k0 != null) d.k0.onInput(this, inputEditText.getText());
            if (d.w != null) d.w.onClick(this, DialogAction.POSITIVE);
        } else if (which == BUTTON_NEGATIVE) {
            if (d.x != null) d.x.onClick(this, DialogAction.NEGATIVE);
        }
    }

    /**
     * MaterialDialog.Builder: fields and setters the callers use. Where a member is called by another name
     * in the library, its comment gives that name.
     */
    public static class Builder {
        public Context a_5;        // context
        public CharSequence b_4;   // title
        public CharSequence k;     // content
        public View p;             // customView
        public boolean H = true;   // cancelable
        public boolean I = true;   // canceledOnTouchOutside
        public int i_3;            // titleColor, used when y0 (titleColorSet)
        public boolean y0;
        public int j;              // contentColor, used when z0 (contentColorSet)
        public boolean z0;
        public SingleButtonCallback w; // onPositiveCallback
        public SingleButtonCallback x; // onNegativeCallback
        public int o0;             // inputMinLength
        public int p0 = -1;        // inputMaxLength
        public int q0;             // inputRangeErrorColor: colour of out-of-range input
        public boolean l0 = true;  // inputAllowEmpty
        public InputCallback k0;   // inputCallback
        public CharSequence j0;    // inputHint
        public CharSequence i0;    // inputPrefill
        CharSequence[] items;
        int selected = -1;
        ListCallbackSingleChoice choice;
        boolean alwaysChoice;
        boolean wrap;
        CharSequence positive, negative;

        public Builder(Context context) {
            this.a_5 = context;
        }

        public Builder title(int titleRes) {
            b_4 = a_5.getText(titleRes);
            return this;
        }

        /** content(CharSequence) */
        public Builder a(CharSequence content) {
            k = content;
            return this;
        }

        /** items(int) */
        public Builder a(int arrayRes) {
            items = a_5.getResources().getTextArray(arrayRes);
            return this;
        }

        /** itemsCallbackSingleChoice(int, ListCallbackSingleChoice) */
        public Builder a(int selectedIndex, ListCallbackSingleChoice callback) {
            selected = selectedIndex;
            choice = callback;
            return this;
        }

        /**
         * alwaysCallSingleChoiceCallback(): the single-choice callback runs on every item click, not only on
         * the positive button.
         */
        public Builder a() {
            alwaysChoice = true;
            return this;
        }

        /** customView(View, boolean) */
        public Builder a(View view, boolean wrapInScrollView) {
            p = view;
            wrap = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            positive = a_5.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            negative = a_5.getText(negativeRes);
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            if (dialog.inputEditText != null) dialog.checkInput();
            return dialog;
        }
    }
}
