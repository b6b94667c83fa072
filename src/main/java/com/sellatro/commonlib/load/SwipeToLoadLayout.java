/*
 * Turns a layout's child into a refreshable list that loads more at its end. After inflation the
 * child is moved into a SwipeRefreshLayout, and an overlay text view is stacked above it. A scroll
 * listener fires load-more once; further loads stay blocked by mLoadingMore until the owner calls
 * setLoadingMore(false), so every load must be closed out. The setters can be used only after
 * inflation, because the inner layouts do not exist before it.
 */
package com.sellatro.commonlib.load;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps its one child, the swipe_target list, in a SwipeRefreshLayout (pull down refreshes) and
 * loads more when the list is scrolled to its end; an empty view can stand in for the list.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private SwipeRefreshLayout mRefreshLayout;
    private View mTarget;
    private TextView mEmptyView;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    /**
     * True from the moment onLoadMore fires until setLoadingMore(false). This stops repeated
     * scroll events at the end from asking for the same page twice.
     */
    private boolean mLoadingMore;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child from XML becomes the list.
        mTarget = getChildAt(0);
        // The child must leave this layout before the SwipeRefreshLayout can take it, since a view
        // can have only one parent.
        removeView(mTarget);
        mRefreshLayout = new SwipeRefreshLayout(getContext());
        mRefreshLayout.addView(mTarget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(getContext());
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
        // Added after the refresh layout, so it draws on top of it.
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only a RecyclerView gets the end check; any other child can still refresh but never
        // loads more.
        if (mTarget instanceof RecyclerView) {
            ((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // reached the end while scrolling down
                    if (dy > 0 && mLoadMoreEnabled && !mLoadingMore && !mRefreshLayout.isRefreshing()
                            && !recyclerView.canScrollVertically(1) && mLoadMoreListener != null) {
                        // Set before the listener is called, so further scroll events at the end
                        // are ignored until the owner resets it.
                        mLoadingMore = true;
                        mLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshLayout.setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public void setEmptyView(int stringRes, int drawableRes) {
        setEmptyView(getContext().getString(stringRes), drawableRes);
    }

    public void setEmptyView(String text, int drawableRes) {
        mEmptyView.setText(text);
        mEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    /** the empty view in place of the list, or the list again */
    public void setShowEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the list's space in the layout.
        mTarget.setVisibility(show ? INVISIBLE : VISIBLE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
