package com.meldarel.travelguzs.flight.flightbooking.helper;

public enum SeatPrefEnum {

    NO_SMOKING_AISLE_SEAT("No Smoking Aisle Seat", "NSSA"),
    NO_SMOKING_BULKHEAD_SEAT("No Smoking Bulkhead Seat", "NSSB"),
    NO_SMOKING_SEAT("No Smoking Seat", "NSST"), // No Smoking
    NO_SMOKING_WINDOW_SEAT("No Smoking Window Seat", "NSSW"),
    SMOKING_AISLE_SEAT("Smoking Aisle Seat", "SMSA"),
    SMOKING_BULKHEAD_SEAT("Smoking Bulkhead Seat", "SMSB"),
    SMOKING_SEAT("Smoking Seat", "SMST"), // Smoking
    SMOKING_WINDOW_SEAT("Smoking Window Seat", "SMSW");

    public final String ID;
    public final String DESCRIPTION;

    SeatPrefEnum(String id, String description) {
        this.ID = id;
        this.DESCRIPTION = description;
    }

    /**
     * Matches on ID without regard to case and returns the matching DESCRIPTION. No match, or a
     * null id, gives an empty string.
     */
    public static String get(String id) {
        SeatPrefEnum seatPref = null;
        for (SeatPrefEnum tmp : values()) {
            if (tmp.ID.equalsIgnoreCase(id)) {
                seatPref = tmp;
                break;
            }
        }
        return seatPref == null ? "" : seatPref.DESCRIPTION;
    }
}
