/*
 * Holds two airport response strings and an error message that are set once in the constructor and
 * then only read through the getters; the getters expose the two responses as "details".
 */
package com.meldarel.travelguzs.flight.flightbooking.helper;

public class AirportDetails {

    /**
     * Filled only by the constructor and never changed afterwards, since the class has no setters.
     */
    String airport1Response;
    String airport2Response;
    String errorMsg;

    public AirportDetails(String airport1Response, String airport2Response, String errorMsg) {
        this.airport1Response = airport1Response;
        this.airport2Response = airport2Response;
        this.errorMsg = errorMsg;
    }

    public String getAirport1Details() {
        return airport1Response;
    }

    public String getAirport2Details() {
        return airport2Response;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
