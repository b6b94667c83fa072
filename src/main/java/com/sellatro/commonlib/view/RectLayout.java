/*
 * Relative layout that measures itself with the width spec for both sides.
 */
package com.sellatro.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** a square cell: its height follows its width */
public class RectLayout extends RelativeLayout {

    public RectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height from the layout parameters is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
