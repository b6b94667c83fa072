// Stands in for AMap's search services: input tips, the places whose name or address holds the typed text.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private InputtipsQuery mQuery;
    private InputtipsListener mListener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> list, int rCode);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        mQuery = query;
    }

    public void setQuery(InputtipsQuery query) {
        mQuery = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        mListener = listener;
    }

    public void requestInputtipsAsyn() {
        InputtipsQuery q = mQuery;
        List<Tip> tips = new ArrayList<>();
        for (Place p : Place.ALL) {
            // an empty text has no tips
            if (!q.mKeyword.isEmpty() && (p.name.contains(q.mKeyword) || p.address.contains(q.mKeyword))
                    && (!q.mCityLimit || q.mCity.isEmpty() || p.city.startsWith(q.mCity))) {
                Tip tip = new Tip();
                tip.setName(p.name);
                tip.setAddress(p.district + p.address);
                tip.setPostion(p.point);
                tips.add(tip);
            }
        }
        InputtipsListener l = mListener;
        // There is no connection check here: tips come back with code 1000 even offline, whereas
        // AMap's input tips need the network and report an error without it.
        Place.post(() -> l.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS));
    }
}
