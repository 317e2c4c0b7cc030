// Stands in for com.google.android.material.tabs.TabLayout (+ Tab, OnTabSelectedListener): working replacement. A
// scrollable row of tabs showing text, icon or a custom view; a tap selects the tab and tells the listener (selected,
// reselected, unselected); the first added tab starts selected; a bar marks the selected tab.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable strip of tab views; a tap goes through select, which moves the selected flag, fires
 * the listener and repaints the indicator bar in dispatchDraw.
 */
public class TabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicator = new Paint();
    private int indicatorHeight, mode = MODE_FIXED;
    private ColorStateList textColors;
    private Tab selected;
    private OnTabSelectedListener listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        // Tab attributes given in XML, such as tabMode or tabIndicatorColor, are ignored here,
        // unlike Material, which reads them from attrs.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        indicator.setColor(accent.data);
        setWillNotDraw(false);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** The first tab added becomes the selected one. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, tabParams());
        if (selected == null) select(tab);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
        for (Tab t : tabs) t.updateView();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicator.setColor(color);
        invalidate();
    }

    /** MODE_SCROLLABLE: tabs as wide as their content; MODE_FIXED: tabs share the width. */
    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab t : tabs) t.view.setLayoutParams(tabParams());
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == MODE_FIXED ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    void select(Tab tab) {
        Tab old = selected;
        if (tab == old) {
            if (listener != null && tab != null) listener.onTabReselected(tab);
            return;
        }
        selected = tab;
        if (old != null) old.view.setSelected(false);
        if (tab != null) tab.view.setSelected(true);
        invalidate();
        if (listener != null) {
            if (old != null) listener.onTabUnselected(old);
            if (tab != null) listener.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bar jumps straight to the selected tab, whereas Material animates it sliding between
        // tabs.
        if (selected != null && indicatorHeight > 0 && selected.view.getParent() == strip) {
            canvas.drawRect(selected.view.getLeft(), getHeight() - indicatorHeight, selected.view.getRight(), getHeight(), indicator);
        }
    }

    /** A tab; its view shows the custom view, or else the icon and text. */
    public static class Tab {
        private int position = -1;
        private View customView;
        private final TabLayout parent;
        private final LinearLayout view;
        private CharSequence text;
        private int icon;

        Tab(TabLayout parent) {
            this.parent = parent;
            view = new LinearLayout(parent.getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            view.setGravity(Gravity.CENTER);
            int pad = Math.round(4 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            updateView();
            return this;
        }

        public Tab setIcon(int iconRes) {
            icon = iconRes;
            updateView();
            return this;
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            updateView();
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.select(this);
        }

        /** Shows the custom view, or the icon and text. */
        void updateView() {
            view.removeAllViews();
            // A custom view replaces icon and text outright, whereas Material also fills any child
            // views with the android.R.id.text1 or android.R.id.icon ids inside it.
            if (customView != null) {
                if (customView.getParent() != null) ((ViewGroup) customView.getParent()).removeView(customView);
                view.addView(customView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else if (icon != 0) {
                ImageView image = new ImageView(view.getContext());
                image.setImageResource(icon);
                image.setAdjustViewBounds(true); // 24dp high, as wide as the icon's shape
                int size = Math.round(24 * view.getResources().getDisplayMetrics().density);
                view.addView(image, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size));
            }
            if (customView == null && text != null) {
                TextView label = new TextView(view.getContext());
                label.setText(text);
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(true);
                // A fixed 12sp single-line label, not Material's tab text appearance.
                label.setTextSize(12);
                if (parent.textColors != null) label.setTextColor(parent.textColors);
                view.addView(label);
            }
            view.setSelected(parent.selected == this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
