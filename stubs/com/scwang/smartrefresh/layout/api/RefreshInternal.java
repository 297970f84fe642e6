/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.1.x), which no package
 * registry here serves: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * What a header or footer offers the refresh container: its view, its style, its colours, and
 * the notices that a refresh (or load-more) starts and ends.
 */
public interface RefreshInternal {

    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * Sets the colours of the view: the first is the main colour, the second (if any) the accent.
     */
    void setPrimaryColors(int... colors);

    void onStartAnimator(RefreshLayout refreshLayout);

    void onFinish(RefreshLayout refreshLayout, boolean success);
}
