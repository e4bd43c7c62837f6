package com.zt.base.refresh;

/**
 * Asked by UIListRefreshView for data: true for a refresh (first page again), false for the next
 * page (load more). The answer goes back through UIListRefreshView.stopRefresh.
 */
public interface IOnLoadDataListener {

    void onLoadData(boolean isRefresh);
}
