/*
 * Builds a horizontal toolbar in code: a back glyph, a title that takes the spare width, then
 * action and save glyphs. Each of the three button slots keeps one listener in an Object field.
 * The many setters only fill a slot and call build(), which shows a button only while its slot is
 * filled, so setters chain and the last setter for a slot wins. A click checks the type of the
 * stored object and calls that interface's method.
 */
package destiny.moviemaker.Utils.gallerynew.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import destiny.moviemaker.R;

/**
 * Screen toolbar: back on the left, the title, then an action and a save button on the right.
 * Back, action and save each show only once a listener is set for them; each slot calls whichever
 * of its listener kinds the screen registered.
 */
public class ToolbarView extends LinearLayout {
    /**
     * Created in the constructor; build() only toggles their visibility.
     */
    public TextView backView;
    public TextView titleView;
    public TextView actionView;
    public TextView saveView;
    /**
     * Each slot holds at most one listener of any of its interfaces; setting another kind replaces
     * it, and the click handlers test its type.
     */
    public Object backListener;
    public Object actionListener;
    public Object saveListener;
    /**
     * Once hideSaveButton() sets this, nothing here clears it, so save stays gone even if a save
     * listener is set later.
     */
    public boolean saveHidden;

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        setMinimumHeight(dp(56));
        this.backView = addButton("\u2190");
        this.titleView = new TextView(context);
        this.titleView.setTextColor(Color.WHITE);
        this.titleView.setTextSize(18);
        this.titleView.setSingleLine(true);
        this.titleView.setPadding(dp(16), 0, dp(16), 0);
        // Width 0 with weight 1 lets the title take all the width left over, pushing action and
        // save to the right edge.
        addView(this.titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        this.actionView = addButton("\u2715");
        this.saveView = addButton("\u2713");
        this.backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked in this order, so an object implementing more than one back interface
                // gets only the first matching call; with no listener nothing happens.
                if (backListener instanceof OnBackClickListener) {
                    ((OnBackClickListener) backListener).onBackClick();
                } else if (backListener instanceof NavigationListener) {
                    ((NavigationListener) backListener).onNavigationClick();
                } else if (backListener instanceof OnNavigationListener) {
                    ((OnNavigationListener) backListener).onNavigateBack();
                }
            }
        });
        this.actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same type dispatch for the action slot; OnActionClickListener wins if the object
                // implements several.
                if (actionListener instanceof OnActionClickListener) {
                    ((OnActionClickListener) actionListener).awaitAdThenProceed();
                } else if (actionListener instanceof ActionListener) {
                    ((ActionListener) actionListener).onActionClick();
                } else if (actionListener instanceof OnActionListener) {
                    ((OnActionListener) actionListener).onRightButtonClicked();
                }
            }
        });
        this.saveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveListener instanceof OnSaveClickListener) {
                    ((OnSaveClickListener) saveListener).onSaveClicked();
                } else if (saveListener instanceof OnSaveListener) {
                    ((OnSaveListener) saveListener).onSaveClicked();
                }
            }
        });
        // Runs with all listeners null, so every button starts hidden until a setter fills its
        // slot.
        build();
    }

    /**
     * Appends a white glyph button after the views added so far, so the call order in the
     * constructor fixes the left-to-right order.
     */
    private TextView addButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    /**
     * Converts dp to whole pixels with rounding: 56 dp at density 2.625 gives 147 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows each button whose listener is set; save stays hidden after hideSaveButton().
     */
    public ToolbarView build() {
        this.backView.setVisibility(this.backListener != null ? VISIBLE : GONE);
        this.actionView.setVisibility(this.actionListener != null ? VISIBLE : GONE);
        // Save needs both a listener and no earlier hideSaveButton() call.
        this.saveView.setVisibility(this.saveListener != null && !this.saveHidden ? VISIBLE : GONE);
        return this;
    }

    /**
     * Each setter replaces the slot's listener, re-runs build() and returns this for chaining.
     */
    public ToolbarView setOnBackClickListener(OnBackClickListener listener) {
        this.backListener = listener;
        return build();
    }

    public ToolbarView setNavigationListener(NavigationListener listener) {
        this.backListener = listener;
        return build();
    }

    public ToolbarView setOnNavigationListener(OnNavigationListener listener) {
        this.backListener = listener;
        return build();
    }

    public ToolbarView setOnActionClickListener(OnActionClickListener listener) {
        this.actionListener = listener;
        return build();
    }

    public ToolbarView setActionListener(ActionListener listener) {
        this.actionListener = listener;
        return build();
    }

    public ToolbarView setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
        return build();
    }

    public ToolbarView setOnSaveClickListener(OnSaveClickListener listener) {
        this.saveListener = listener;
        return build();
    }

    public ToolbarView setOnSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
        return build();
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    /**
     * Replaces the action glyph only; its listener and visibility are unchanged.
     */
    public void setActionText(String text) {
        this.actionView.setText(text);
    }

    public void hideSaveButton() {
        this.saveHidden = true;
        build();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface NavigationListener {
        void onNavigationClick();
    }

    public interface OnNavigationListener {
        void onNavigateBack();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    public interface ActionListener {
        void onActionClick();
    }

    public interface OnActionListener {
        void onRightButtonClicked();
    }

    public interface OnActionClickListener {
        void awaitAdThenProceed();
    }

    public interface OnSaveListener {
        void onSaveClicked();
    }

    public interface OnSaveClickListener {
        void onSaveClicked();
    }
}
