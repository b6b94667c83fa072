/*
 * Draws a progress ring centred in the view and sized to its shorter side. A full light grey
 * circle is drawn first, then a blue arc clockwise from the top in proportion to progress over
 * max, then the integer percentage in the middle. setMax and setProgress call invalidate, so the
 * next draw shows the new values. A progress above max draws a full ring and shows more than 100%.
 */
package com.sellatro.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress bar: a grey ring, the progress arc over it and the rate as text inside.
 */
public class RateTextCircularProgressBar extends View {

    private int mMax = 100;
    private int mProgress;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mStroke;

    public RateTextCircularProgressBar(Context context) {
        this(context, null);
    }

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp converted to pixels; for example, at density 3 it is 18 px.
        mStroke = 6 * context.getResources().getDisplayMetrics().density;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float half = mStroke / 2;
        // The square is inset by half the stroke so the stroke's outer edge touches the view edge.
        // For example, with width 300, height 200 and stroke 12: size is 200 and the rect is (56,
        // 6, 244, 194).
        mRect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setColor(0xFF2196F3);
        // The arc starts at -90 degrees, the top. Floating-point math keeps the sweep exact; for
        // example, progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(size / 5);
        // The percentage uses integer division, so progress 2 of 3 shows 66%. Subtracting half of
        // descent plus ascent centres the text vertically.
        canvas.drawText(mProgress * 100 / mMax + "%", getWidth() / 2f,
                getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
