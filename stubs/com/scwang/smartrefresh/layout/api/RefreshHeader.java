/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.1.x), which no package
 * registry here serves: only the members this app calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * View shown at the top of a {@link RefreshLayout} while it refreshes.
 */
public interface RefreshHeader extends RefreshInternal {
}
