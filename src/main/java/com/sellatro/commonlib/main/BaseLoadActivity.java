/*
 * Activity base that wires its SwipeToLoadLayout to the two abstract actions and ends both loading
 * states in one call.
 */
package com.sellatro.commonlib.main;

import com.sellatro.commonlib.load.SwipeToLoadLayout;

/** a BaseActivity with pull-to-refresh and load-more on its SwipeToLoadLayout */
public abstract class BaseLoadActivity extends BaseActivity {

    /**
     * The subclass must assign this before any of these methods run.
     */
    protected SwipeToLoadLayout mLoadLayout;

    protected void setRefresh(boolean refresh, boolean loadMore) {
        mLoadLayout.setRefreshEnabled(refresh);
        mLoadLayout.setLoadMoreEnabled(loadMore);
        mLoadLayout.setOnRefreshListener(this::onActionRefresh);
        mLoadLayout.setOnLoadMoreListener(this::onActionMore);
    }

    protected void autoRefresh() {
        mLoadLayout.setRefreshing(true);
        onActionRefresh();
    }

    /**
     * Call this after every refresh or page load, or load-more stays blocked.
     */
    protected void loadComplete() {
        mLoadLayout.setRefreshing(false);
        mLoadLayout.setLoadingMore(false);
    }

    protected abstract void onActionRefresh();

    protected abstract void onActionMore();
}
