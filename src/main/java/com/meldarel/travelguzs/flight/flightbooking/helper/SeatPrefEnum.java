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

    public final String TEXT;
    public final String CODE;

    SeatPrefEnum(String text, String code) {
        this.TEXT = text;
        this.CODE = code;
    }

    /**
     * Matches on TEXT without regard to case and returns the matching CODE. No match, or a
     * null text, gives an empty string.
     */
    public static String get(String text) {
        SeatPrefEnum seatPref = null;
        for (SeatPrefEnum tmp : values()) {
            if (tmp.TEXT.equalsIgnoreCase(text)) {
                seatPref = tmp;
                break;
            }
        }
        return seatPref == null ? "" : seatPref.CODE;
    }
}
