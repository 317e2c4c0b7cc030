// Stands in for eyalbira's LoadingDots view. Plain stand-in: an empty view (no dots, no animation) so the layout inflates.
package com.eyalbira.loadingdots;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LoadingDots extends View {
    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
