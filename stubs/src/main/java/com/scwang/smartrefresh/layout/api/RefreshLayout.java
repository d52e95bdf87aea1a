// Stand-in for SmartRefreshLayout 1.0.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that refreshes its content when pulled down.
 */
public interface RefreshLayout {

    void setEnableLoadmore(boolean enabled);

    void setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if the user had pulled. */
    void autoRefresh();

    /** The refresh's work is done; a new pull may start another. */
    void finishRefresh();
}
