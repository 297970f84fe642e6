package com.gallaria.utils;

import android.view.View;

/**
 * View helpers.
 */
public class CommonUtil {

    /**
     * Measures view with no size limit, so getMeasuredWidth() and getMeasuredHeight() give the
     * size its content wants. Used to size a popup before it is shown.
     */
    public static void measureWidthAndHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
