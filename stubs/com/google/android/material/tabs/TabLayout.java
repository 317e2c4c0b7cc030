// Stands in for com.google.android.material.tabs.TabLayout (+ Tab, g, d_2): working replacement. A scrollable row of
// tabs showing text, icon or a custom view; a tap selects the tab and tells the listener (c = selected,
// a = reselected, b = unselected); the first added tab starts selected; a bar marks the selected tab.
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

public class TabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<g> tabs = new ArrayList<>();
    private final Paint indicator = new Paint();
    private int indicatorHeight, mode = 1;
    private ColorStateList textColors;
    private Tab selected;
    private d_2 listener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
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

    /** newTab */
    public g d() {
        return new g(this);
    }

    /** addTab: the first tab added becomes the selected one. */
    public void a(Tab tab) {
        tab.d = tabs.size();
        tabs.add((g) tab);
        strip.addView(tab.view, tabParams());
        if (selected == null) select(tab);
    }

    /** getTabAt */
    public g c(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    /** setTabTextColors(normal, selected) */
    public void a(int normalColor, int selectedColor) {
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
        for (Tab t : tabs) t.b();
    }

    public void setOnTabSelectedListener(d_2 listener) {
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

    /** 0 = scrollable (tabs as wide as their content), 1 = fixed (tabs share the width). */
    public void setTabMode(int mode) {
        this.mode = mode;
        for (Tab t : tabs) t.view.setLayoutParams(tabParams());
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.d;
    }

    private LinearLayout.LayoutParams tabParams() {
        return mode == 1 ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    void select(Tab tab) {
        Tab old = selected;
        if (tab == old) {
            if (listener != null && tab != null) listener.a(tab);
            return;
        }
        selected = tab;
        if (old != null) old.view.setSelected(false);
        if (tab != null) tab.view.setSelected(true);
        invalidate();
        if (listener != null) {
            if (old != null) listener.b(old);
            if (tab != null) listener.c(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null && indicatorHeight > 0 && selected.view.getParent() == strip) {
            canvas.drawRect(selected.view.getLeft(), getHeight() - indicatorHeight, selected.view.getRight(), getHeight(), indicator);
        }
    }

    /** A tab; its view shows the custom view e, or else the icon and text. */
    public static class Tab {
        /** position */
        public int d = -1;
        /** customView */
        public View e;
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
            view.setOnClickListener(v -> a());
        }

        /** setText */
        public void a(CharSequence text) {
            this.text = text;
            b();
        }

        /** setIcon */
        public void a(int iconRes) {
            icon = iconRes;
            b();
        }

        /** select */
        public void a() {
            parent.select(this);
        }

        /** updateView: shows the custom view, or the icon and text. */
        public void b() {
            view.removeAllViews();
            if (e != null) {
                if (e.getParent() != null) ((ViewGroup) e.getParent()).removeView(e);
                view.addView(e, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else if (icon != 0) {
                ImageView image = new ImageView(view.getContext());
                image.setImageResource(icon);
                image.setAdjustViewBounds(true); // 24dp high, as wide as the icon's shape
                int size = Math.round(24 * view.getResources().getDisplayMetrics().density);
                view.addView(image, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size));
            }
            if (e == null && text != null) {
                TextView label = new TextView(view.getContext());
                label.setText(text);
                label.setGravity(Gravity.CENTER);
                label.setSingleLine(true);
                label.setTextSize(12);
                if (parent.textColors != null) label.setTextColor(parent.textColors);
                view.addView(label);
            }
            view.setSelected(parent.selected == this);
        }
    }

    /** The tab made by d() (newTab). */
    public static class g extends Tab {
        g(TabLayout parent) {
            super(parent);
        }
    }

    /** OnTabSelectedListener: c = selected, a = reselected, b = unselected. */
    public interface d_2 {
        void a(Tab tab);

        void b(Tab tab);

        void c(Tab tab);
    }
}
