/*
 * An edit text that shows a clear icon at its right edge while it has focus and holds text;
 * tapping the icon empties the field. The icon's position lives only in its drawable bounds.
 * onLayout computes those bounds, or collapses them to zero when the icon should be hidden. Focus
 * and text changes both request a new layout so the bounds stay current. Touch handling tests
 * against the same bounds, so a hidden icon can never be hit, and draw paints the icon after the
 * text.
 */
package com.sellatro.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.sellatro.traffic.R;

public class AccountEditText extends AppCompatEditText implements OnFocusChangeListener {
    private Drawable drawable;

    private int drawableWidth;
    private int drawableHeight;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private float density;

    public AccountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;

        // The intrinsic size of this drawable sets the extra padding and the largest icon size
        // used in onLayout.
        drawable = ContextCompat.getDrawable(context, R.drawable.text_delete);
        drawableWidth = drawable.getIntrinsicWidth();
        drawableHeight = drawable.getIntrinsicHeight();

        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        // Widens the right padding by the icon width so text stops short of the area where the
        // icon is drawn.
        setPadding(paddingLeft, paddingTop, paddingRight + drawableWidth, paddingBottom);

        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down press inside the icon keeps the edit text from handling it
                // (such as moving the cursor), and the matching up event completes the clear. When
                // the icon is hidden its bounds are empty, so contains is false and the event goes
                // to the normal handling.
                if (drawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    // Emptying the text triggers onTextChanged, and the layout it requests then
                    // collapses the bounds so the icon disappears.
                    setText("");
                    requestLayout();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (hasFocus() && !TextUtils.isEmpty(getText())) {
            int iconSize = drawableWidth;
            int width = right - left;
            int height = bottom - top;
            // Clamps the icon to the smaller of its intrinsic size and the view's own width and
            // height, so it never exceeds the view.
            iconSize = Math.min(Math.min(iconSize, width), Math.min(drawableHeight, height));

            // Clear icon sits at the right edge, vertically centered
            width = width - iconSize > 0 ? width - iconSize - (width - (width - iconSize) - getDp(getPaddingLeft() + getPaddingRight())) / 2 : 0;
            height = (height - iconSize) / 2;

            // Worked example: a 600×120 px view at density 3 with 48 px icon and 60 px total
            // horizontal padding (20 dp). Here x = 552 − (48 − 20)/2 = 538 and y = 36, giving
            // bounds (538, 36, 586, 84).
            drawable.setBounds(width, height, width + iconSize, height + iconSize);
        } else {
            drawable.setBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // the clear icon's bounds are set in onLayout, so a text change lays the field out again
        requestLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The icon is drawn after the text so it sits on top. Zero bounds make it invisible.
        drawable.draw(canvas);
    }

    private int getDp(int pixels) {
        // Converts pixels to dp with rounding, so 45 px at density 3 gives 15.
        return (int) (pixels / density + 0.5f);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus decides whether the icon shows, so a focus change must recompute its bounds in
        // onLayout.
        requestLayout();
    }
}
