/*
 * Callbacks fired when a pull-down refresh or pull-up load starts.
 */
package com.zendavex.mobile.comm.widgets.nestedscroll;

public interface RefreshListener {
    void refresh();
    void loadMore();
}
