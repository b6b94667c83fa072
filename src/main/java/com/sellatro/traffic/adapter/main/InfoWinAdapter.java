/*
 * Supplies AMap with a custom marker info window showing a camera photo and the marker's snippet.
 * Each getInfoWindow call inflates a fresh marker_infowindow layout. It then loads the photo with
 * Picasso from a base URL, taken from the traffic.photo system property with a built-in fallback,
 * followed by the marker title. A refresh view in the window reloads the same URL.
 */
package com.sellatro.traffic.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.sellatro.traffic.R;

public class InfoWinAdapter implements AMap.InfoWindowAdapter{

    private Context mContext;
    /**
     * mImg and mTitle are overwritten on every getInfoWindow call. The refresh lambda reads mImg
     * when tapped, so it loads into the image of the most recently built window.
     */
    private ImageView mImg;
    private TextView mTitle;

    public InfoWinAdapter(Context context){
        mContext = context;
    }

    //监控marker
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWin = LayoutInflater.from(mContext)
                .inflate(R.layout.marker_infowindow, null);
        mTitle = infoWin.findViewById(R.id.marker_infowindow_title);
        mImg = infoWin.findViewById(R.id.marker_infowindow_img);
        View refresh = infoWin.findViewById(R.id.marker_infowindow_refresh);
        refresh.setOnClickListener((view) -> {
            // The refresh loads the same URL again into the current mImg, with noFade so the new
            // picture replaces the old one without an animation.
            Picasso.with(mContext).load(System.getProperty("traffic.photo", "http://203.0.113.20:8888/hzgj/common/getCarmeraPhoto?dz=") + marker.getTitle())
                    .error(R.drawable.bike_error)
                    .noFade().fit().into(mImg);
        });
        Picasso.with(mContext).load(System.getProperty("traffic.photo", "http://203.0.113.20:8888/hzgj/common/getCarmeraPhoto?dz=") + marker.getTitle())
                        .error(R.drawable.bike_error)
                        .noFade().fit().into(mImg);
        mTitle.setText(marker.getSnippet());
        return infoWin;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always returns a full view, so this content hook supplies nothing.
        return null;
    }
}
