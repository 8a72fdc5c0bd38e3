/*
 * Lists the four cabin classes and passes them through a Parcel by ordinal.
 */
package com.meldarel.travelguzs.flight.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public enum CabinType implements Parcelable {
    Economy,PremiumEconomy,Business, First;

    public static final Creator<CabinType> CREATOR = new Creator<CabinType>() {
        @Override
        public CabinType createFromParcel(Parcel source) {
            // Maps the int back by position in values(), so reordering or inserting constants
            // changes which cabin a stored ordinal reads as.
            return CabinType.values()[source.readInt()];
        }

        @Override
        public CabinType[] newArray(int size) {
            return new CabinType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public String toString()
    {
        if(this.ordinal() == PremiumEconomy.ordinal()){
            return "Premium Economy";
        } else {
            return this.name();
        }
    }

    /**
     * Matches case-insensitively against toString, so "premium economy" gives 1 but
     * "PremiumEconomy" finds no match. Unmatched or null input returns 0, the Economy index.
     */
    public static int getId(String cabin) {
        CabinType[] cabinTypes = CabinType.values();

        for (int i = 0; i < cabinTypes.length; i++) {
            CabinType cabinType = cabinTypes[i];
            if (cabinType.toString().equalsIgnoreCase(cabin)) {
                return i;
            }
        }
        return 0;
    }
}
