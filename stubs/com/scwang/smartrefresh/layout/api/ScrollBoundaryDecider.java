/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.1.x), which no package
 * registry here serves: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Decides whether a drag on the content may start a refresh (pull down) or a load-more (pull up).
 */
public interface ScrollBoundaryDecider {

    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
