/*
 * A horizontal or vertical tab bar whose children must all be HomeTabItem instances, since
 * selection casts them to that type. Every measure pass gives each child the shared click handler.
 * A click on a new tab unchecks the old one, checks the new one, stores its index and then calls
 * onClick. A click on the current tab calls onReClick instead. setItemChecked changes the
 * selection from code without notifying the listener. mCurrentIndex is -1 until the first
 * selection.
 */
package com.sellatro.traffic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HomeTabLayout extends LinearLayout {
    private int mCurrentIndex = -1;
    private OnTabClickListener mOnTabClickListener;

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored entirely and the selection doesn't change.
            if (mOnTabClickListener == null) {
                return;
            }
            int index = indexOfChild(v);
            if (index == -1) {
                return;
            }
            if (index != mCurrentIndex) {
                // While nothing is selected, mCurrentIndex is -1 and getChildAt returns null, so
                // the first selection has nothing to uncheck.
                if (getChildAt(mCurrentIndex) != null) {
                    ((HomeTabItem) getChildAt(mCurrentIndex)).setChecked(false);
                }
                ((HomeTabItem) getChildAt(index)).setChecked(true);
                mCurrentIndex = index;
                // The listener runs only after the checked state and mCurrentIndex are updated, so
                // it sees the new selection.
                mOnTabClickListener.onClick(index);
            } else {
                mOnTabClickListener.onReClick(index);
            }
        }
    };

    public HomeTabLayout(Context context) {
        super(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Handlers are attached during measure, so children added later get one only on the next
        // measure pass.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setOnClickListener(mOnClickListener);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setItemChecked(int index) {
        // Unlike a click, an out-of-range index here throws rather than being ignored.
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException();
        }


        // The range check covers both the initial -1 and a stored index that no longer exists
        // after children were removed.
        if (mCurrentIndex >= 0 && mCurrentIndex < getChildCount()) {
            ((HomeTabItem) getChildAt(mCurrentIndex)).setChecked(false);
        }

        ((HomeTabItem) getChildAt(index)).setChecked(true);
        mCurrentIndex = index;
    }

    /**
     * Validates the index, then passes the count on to that tab's setNews.
     */
    public void setItemNews(int index, int count) {
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException();
        }
        ((HomeTabItem) getChildAt(index)).setNews(count);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onClick(int position);

        void onReClick(int position);
    }
}
