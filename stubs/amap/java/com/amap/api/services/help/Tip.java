// Stands in for AMap's search services: one input tip (a named place).
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

/**
 * Holds only a name, an address and a point; AMap's tip also carries a POI id, a district and an
 * adcode, which this stub lacks.
 */
public class Tip implements Parcelable {
    private String mName;
    private String mAddress;
    private LatLonPoint mPoint;

    public Tip() {
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public void setPostion(LatLonPoint point) {
        mPoint = point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mAddress);
        dest.writeParcelable(mPoint, flags);
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            Tip tip = new Tip();
            tip.mName = in.readString();
            tip.mAddress = in.readString();
            tip.mPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
            return tip;
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
