/*
 * A NestedScrollView that reports every scroll-position change to one optional listener. It passes
 * the new and old offsets along unchanged. Nested scrolling just defers to the base class.
 */
package com.sellatro.traffic.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

public class HomeScrollView extends NestedScrollView {
    private ScrollViewListener mScrollViewListener;

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only one listener is kept. Setting another replaces it, and setting null stops the
        // callbacks.
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.mScrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        /**
         * x and y are the new scroll offsets, and oldx and oldy are the offsets before the change.
         */
        void onScrollChanged(HomeScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
