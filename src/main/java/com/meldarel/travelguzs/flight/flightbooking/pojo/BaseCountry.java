/*
 * Lets implementations say whether an entry is a country.
 */
package com.meldarel.travelguzs.flight.flightbooking.pojo;

public interface BaseCountry {

    boolean isCountry();

}
