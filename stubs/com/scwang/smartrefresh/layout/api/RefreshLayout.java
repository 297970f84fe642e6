/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.1.x), which no package
 * registry here serves: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as the listeners see it: the calls that end a refresh or a load-more.
 */
public interface RefreshLayout {

    /**
     * Ends the refresh, as a success, after {@code delayed} ms.
     */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore(boolean success);
}
