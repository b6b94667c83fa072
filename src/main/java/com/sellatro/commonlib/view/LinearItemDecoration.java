/*
 * Adds a gap after each item and paints it in one colour. getItemOffsets makes the room, below
 * each item in vertical lists and to its right otherwise. onDraw fills that room for every visible
 * child. Every item gets the gap, including the last.
 */
package com.sellatro.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** dividers between the rows (VERTICAL) or columns (HORIZONTAL) of a linear list; size in dp */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public LinearItemDecoration(Context context, int orientation, int dividerSize) {
        mOrientation = orientation;
        // Converts dp to pixels with a minimum of 1: 1 dp at density 2.0 gives 2 px, and 0 dp
        // still gives 1 px.
        mSize = Math.max(1, (int) (dividerSize * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Until this is called, the paint keeps Paint's default colour.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any value other than VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + mSize, mPaint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mSize,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
