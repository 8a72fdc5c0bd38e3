package com.meldarel.travelguzs.flight.flightbooking.helper;

public enum SpecialServicesEnum {

    PASSENGER_BLIND("Blind Passenger", "BLND"),
    PASSENGER_DEAF("Deaf Passenger", "DEAF"),
    PASSENGER_CAN_WALK_UP_STAIRS("Wheelchair/Passenger can walk up stairs", "WCHR"),
    PASSENGER_CAN_WALK_TO_SEAT("Wheelchair/Passenger can walk to seat", "WCHS"),
    PASSENGER_MUST_BE_CARRIED("Wheelchair/Passenger must be carried", "WCHC");

    public final String TEXT;
    public final String CODE;

    SpecialServicesEnum(String text, String code) {
        this.TEXT = text;
        this.CODE = code;
    }

    /**
     * Same lookup rule as the other preference enums: a case-insensitive match on TEXT, and an empty
     * string when nothing matches.
     */
    public static String get(String text) {
        SpecialServicesEnum obj = null;
        for (SpecialServicesEnum tmp : values()) {
            if (tmp.TEXT.equalsIgnoreCase(text)) {
                obj = tmp;
                break;
            }
        }
        return obj == null ? "" : obj.CODE;
    }

}
