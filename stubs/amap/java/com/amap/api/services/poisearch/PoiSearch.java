// Stands in for AMap's search services: places by keyword and type, inside a circle, nearest first.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Context mContext;
    private Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * This stub has no search by POI id, so onPoiItemSearched is never called here, unlike
         * AMap, where searchPOIIdAsyn answers through it.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String mKeyword;
        final List<String> mTypes;
        final String mCity;

        /** types: top-level categories separated by "|"; an empty city searches everywhere */
        public Query(String keyword, String types, String city) {
            mKeyword = keyword == null ? "" : keyword.trim();
            mTypes = types == null || types.isEmpty() ? null : Arrays.asList(types.split("\\|"));
            mCity = city == null ? "" : city;
        }
    }

    public static class SearchBound {
        final LatLonPoint mCenter;
        final int mRadius;

        /** a circle around center, radius in metres */
        public SearchBound(LatLonPoint center, int radius) {
            mCenter = center;
            mRadius = radius;
        }
    }

    public PoiSearch(Context context, Query query) {
        mContext = context;
        mQuery = query;
    }

    public void setQuery(Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        OnPoiSearchListener l = mListener;
        if (!Place.online(mContext)) {
            Place.post(() -> l.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION));
            return;
        }
        Query q = mQuery;
        SearchBound b = mBound;
        List<Place> found = new ArrayList<>();
        for (Place p : Place.ALL) {
            if ((p.name.contains(q.mKeyword) || p.address.contains(q.mKeyword) || p.type.contains(q.mKeyword))
                    && (q.mTypes == null || q.mTypes.contains(p.type.split(";")[0]))
                    && (q.mCity.isEmpty() || p.city.startsWith(q.mCity))
                    && (b == null || p.distanceTo(b.mCenter) <= b.mRadius)) {
                found.add(p);
            }
        }
        if (b != null) {
            found.sort(Comparator.comparingDouble(p -> p.distanceTo(b.mCenter)));
        }
        // Every match comes back in one result; AMap returns one page at a time, set by the
        // query's page size and number, which this stub's Query cannot set.
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (Place p : found) {
            pois.add(new PoiItem(p.name, p.point));
        }
        Place.post(() -> l.onPoiSearched(new PoiResult(pois), AMapException.CODE_AMAP_SUCCESS));
    }
}
