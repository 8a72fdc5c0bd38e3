package com.meldarel.travelguzs.flight.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

/**
 * One leg of a flight search: its departure date and, where known, its two airports. The search
 * screens pass a list of them in the "Steps" extra.
 */
public class Step implements Parcelable {
    public Calendar mDepCal;
    public AirportParcelable mDepart, mArrive;

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };

    public Step() {
    }

    /**
     * Reads in the order writeToParcel writes: a date flag and time, then the two airports.
     */
    private Step(Parcel in) {
        if (in.readInt() == 1) {
            mDepCal = Calendar.getInstance();
            mDepCal.setTimeInMillis(in.readLong());
        }
        mDepart = in.readParcelable(AirportParcelable.class.getClassLoader());
        mArrive = in.readParcelable(AirportParcelable.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mDepCal == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(mDepCal.getTimeInMillis());
        }
        dest.writeParcelable(mDepart, flags);
        dest.writeParcelable(mArrive, flags);
    }
}
