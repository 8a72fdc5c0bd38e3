package com.meldarel.travelguzs.flight.flightbooking.helper;

public enum SpecialServicesEnum {

    PASSENGER_BLIND("Blind Passenger", "BLND"),
    PASSENGER_DEAF("Deaf Passenger", "DEAF"),
    PASSENGER_CAN_WALK_UP_STAIRS("Wheelchair/Passenger can walk up stairs", "WCHR"),
    PASSENGER_CAN_WALK_TO_SEAT("Wheelchair/Passenger can walk to seat", "WCHS"),
    PASSENGER_MUST_BE_CARRIED("Wheelchair/Passenger must be carried", "WCHC");

    public final String ID;
    public final String DESCRIPTION;

    SpecialServicesEnum(String id, String description) {
        this.ID = id;
        this.DESCRIPTION = description;
    }

    /**
     * Same lookup rule as the other preference enums: a case-insensitive match on ID, and an empty
     * string when nothing matches.
     */
    public static String get(String id) {
        SpecialServicesEnum obj = null;
        for (SpecialServicesEnum tmp : values()) {
            if (tmp.ID.equalsIgnoreCase(id)) {
                obj = tmp;
                break;
            }
        }
        return obj == null ? "" : obj.DESCRIPTION;
    }

}
