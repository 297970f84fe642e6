package com.gallaria.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link FlowViewGroup} that shows either all its lines or only the first one, as set by
 * {@link #setDefaultDisplayMode(int)}.
 */
public class SQLFlowLayout extends FlowViewGroup {

    /** Display mode showing every line. */
    public static final int DISPLAY_MODE_EXPAND = 0;

    private int displayMode = DISPLAY_MODE_EXPAND;

    public SQLFlowLayout(Context context) {
        super(context);
    }

    public SQLFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SQLFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * {@link #DISPLAY_MODE_EXPAND} (0) shows every line; any other mode folds the layout to its
     * first line.
     */
    public void setDefaultDisplayMode(int mode) {
        if (displayMode != mode) {
            displayMode = mode;
            requestLayout();
        }
    }

    @Override
    protected int getMaxLines() {
        return displayMode == DISPLAY_MODE_EXPAND ? Integer.MAX_VALUE : 1;
    }
}
