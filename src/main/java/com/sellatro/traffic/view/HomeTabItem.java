/*
 * A single bottom-tab cell that builds its own content in code: a vertical column filling the
 * item, holding an icon above a 12 sp title. Icons, title and the two text colors come from the
 * HomeTabItem styleable attributes read at construction. setChecked swaps the icon and text color
 * between the checked and unchecked sets and records the state that isChecked returns. The cell
 * starts with the unchecked icon, but its text color stays the TextView default until setChecked
 * is first called.
 */
package com.sellatro.traffic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellatro.traffic.R;

@SuppressWarnings("unused")
public class HomeTabItem extends RelativeLayout {
    private boolean mChecked;
    private ImageView mImageView;

    private TextView mTextView;

    private int mColorChecked;
    private int mColorUnchecked;
    private String mTitle;
    private int mResChecked;
    private int mResUnchecked;

    public HomeTabItem(Context context) {
        this(context, null);
    }

    public HomeTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChecked = false;
        initAttributes(context, attrs);
        initView();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // These attributes must be read before initView, which uses the title and the unchecked
        // icon they provide.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HomeTabItem);
        // A missing icon attribute leaves the resource id at 0.
        mResChecked = a.getResourceId(R.styleable.HomeTabItem_tabIconChecked, 0);
        mResUnchecked = a.getResourceId(R.styleable.HomeTabItem_tabIconUnchecked, 0);
        mTitle = a.getString(R.styleable.HomeTabItem_tabTitle);
        // Both colors fall back to dark gray, so without these attributes checked and unchecked
        // text look the same.
        mColorChecked = a.getColor(R.styleable.HomeTabItem_tabColorChecked, Color.DKGRAY);
        mColorUnchecked = a.getColor(R.styleable.HomeTabItem_tabColorUnchecked, Color.DKGRAY);
        // The TypedArray must be recycled once its values have been copied into the fields.
        a.recycle();
    }

    private void initView() {
        LinearLayout view = new LinearLayout(getContext());
        int padding = dp(4);
        view.setPadding(padding, padding, padding, padding);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mImageView = new ImageView(getContext());
        mImageView.setImageResource(mResUnchecked);
        mImageView.setPadding(dp(2), dp(2), dp(2), dp(2));
        // Zero height with weight 1 gives the icon all the vertical space the title's wrap-content
        // height leaves over.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        view.addView(mImageView, imageParams);

        mTextView = new TextView(getContext());
        mTextView.setText(mTitle);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.addView(mTextView, textParams);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        if (checked) {
            mImageView.setImageResource(mResChecked);
            mTextView.setTextColor(mColorChecked);
        } else {
            mImageView.setImageResource(mResUnchecked);
            mTextView.setTextColor(mColorUnchecked);
        }
    }

    public void setNews(int count) {
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Rounds dp to pixels, so 4 dp at density 2.75 gives 11 px.
     */
    private int dp(int dips) {
        return (int) (dips * getResources()
                .getDisplayMetrics().density + 0.5f);
    }
}
