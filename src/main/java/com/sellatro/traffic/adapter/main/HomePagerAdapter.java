/*
 * Supplies a ViewPager with one image page per entry in the url array. Each page is an ImageView
 * that Picasso loads center-cropped and fitted, with bike_error shown if loading fails. Pages are
 * added to the container in instantiateItem and removed in destroyItem. Because the ImageView
 * itself is returned as the page key, isViewFromObject is a plain identity check.
 */
package com.sellatro.traffic.adapter.main;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.sellatro.traffic.R;

public class HomePagerAdapter extends PagerAdapter{

    private Context mContext;

    /**
     * Public and mutable. getCount reads its length, so after replacing it the pager needs
     * notifyDataSetChanged before it sees the new count.
     */
    public String[] url = new String[]{
            "http://203.0.113.10:6039/struts2Demo/title01.png",
            "http://203.0.113.10:6039/struts2Demo/title02.png",
            "http://203.0.113.10:6039/struts2Demo/title03.png"};

    public HomePagerAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return url.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // fit() defers loading until the ImageView has been measured, then scales the image to
        // that size.
        Picasso.with(mContext).load(url[position]).error(R.drawable.bike_error).fit().into(imageView);
        container.addView(imageView);
        return imageView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
