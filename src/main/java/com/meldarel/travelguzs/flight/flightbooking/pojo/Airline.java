/*
 * Keeps an airline's code, name and display text exactly as they are set. isCountry returns false,
 * which separates it from Country, where it returns true.
 */
package com.meldarel.travelguzs.flight.flightbooking.pojo;

/**
 * An airline of the frequent flyer list; its display text is "CODE - Name".
 */
public class Airline implements BaseCountry {

    /**
     * The display text is stored as set and is not built from the code and name here; the name has
     * a setter but no getter.
     */
    String airlineCode, airlineName, airlineDisplayName;

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineDisplayName() {
        return airlineDisplayName;
    }

    public void setAirlineDisplayName(String airlineDisplayName) {
        this.airlineDisplayName = airlineDisplayName;
    }

    @Override
    public boolean isCountry() {
        return false;
    }
}
