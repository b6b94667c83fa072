// Stands in for AMap's search services: driving routes, a road-like path from the start to the target.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener mListener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo implements Parcelable {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mFrom, flags);
            dest.writeParcelable(mTo, flags);
        }

        public static final Creator<FromAndTo> CREATOR = new Creator<FromAndTo>() {
            @Override
            public FromAndTo createFromParcel(Parcel in) {
                ClassLoader loader = LatLonPoint.class.getClassLoader();
                return new FromAndTo(in.readParcelable(loader), in.readParcelable(loader));
            }

            @Override
            public FromAndTo[] newArray(int size) {
                return new FromAndTo[size];
            }
        };
    }

    public static class DriveRouteQuery {
        final FromAndTo mFromAndTo;

        /** the stand-in drives straight to the target: mode, waypoints and avoid areas are not used */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    /**
     * Unlike this stub's other searches, there is no connection check: a route comes back with
     * code 1000 even offline, whereas AMap's route search needs the network.
     */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.mFromAndTo == null ? null : query.mFromAndTo.getFrom();
        LatLonPoint to = query.mFromAndTo == null ? null : query.mFromAndTo.getTo();
        DriveRouteResult result = null;
        if (from != null && to != null) {
            // along the latitude first, then the longitude, as a street grid would
            List<LatLonPoint> points = Arrays.asList(from,
                    new LatLonPoint(to.getLatitude(), from.getLongitude()), to);
            float distance = 0;
            for (int i = 1; i < points.size(); i++) {
                distance += Place.distance(points.get(i - 1), points.get(i));
            }
            // The path has just these three points and a length; AMap's drive path also carries
            // steps, a duration and tolls, which this stub's DrivePath lacks.
            result = new DriveRouteResult(from, to, new DrivePath(points, distance));
        }
        DriveRouteResult r = result;
        OnRouteSearchListener l = mListener;
        Place.post(() -> l.onDriveRouteSearched(r, r != null ? AMapException.CODE_AMAP_SUCCESS
                : AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER));
    }
}
