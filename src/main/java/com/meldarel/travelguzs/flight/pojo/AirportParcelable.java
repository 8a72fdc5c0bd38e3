/*
 * Holds one airport's id, code, names and address id, and moves it between Android components as a
 * Parcel through CREATOR and writeToParcel. Identity rests on the code alone: equals and hashCode
 * both read only mCode. So two instances with different ids or names but the same code count as
 * equal in sets and maps. toString shows the display name.
 */
package com.meldarel.travelguzs.flight.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An entity for source and destination city data.
 */
public class AirportParcelable implements Parcelable {
    public String mCode;
    public String mName;
    public String mDispName;
    public long mId;
    public long mAddrId;

    /**
     * createFromParcel hands the Parcel to the private constructor, which reads the fields back in
     * the same order writeToParcel wrote them.
     */
    public static final Creator<AirportParcelable> CREATOR = new Creator<AirportParcelable>() {
        @Override
        public AirportParcelable createFromParcel(Parcel in) {
            return new AirportParcelable(in);
        }

        @Override
        public AirportParcelable[] newArray(int size) {
            return new AirportParcelable[size];
        }
    };

    public AirportParcelable(long id, String code, String name, String dispname, long addrId) {
        this.mId = id;
        this.mCode = code;
        this.mName = name;
        this.mDispName = dispname;
        this.mAddrId = addrId;
    }

    public AirportParcelable() {
    }


    /**
     * Reads long, string, string, string, long; this order must match writeToParcel exactly, or
     * values land in the wrong fields.
     */
    private AirportParcelable(Parcel in) {
        this.mId = in.readLong();
        this.mCode = in.readString();
        this.mName = in.readString();
        this.mDispName = in.readString();
        this.mAddrId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mCode);
        dest.writeString(mName);
        dest.writeString(mDispName);
        dest.writeLong(mAddrId);
    }

    @Override
    public String toString() {
        return mDispName;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AirportParcelable) {
            AirportParcelable aC = (AirportParcelable) obj;
            if (this.mCode.equals(aC.mCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Equal airports have equal codes, so the hash is the code's.
     */
    @Override
    public int hashCode() {
        return mCode == null ? 0 : mCode.hashCode();
    }
}
