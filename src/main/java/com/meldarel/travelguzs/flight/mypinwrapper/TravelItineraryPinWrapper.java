/*
 * Holds an ItineraryInfoPinWrapper, linking TravelItineraryReadRSWrapper down to the reservation
 * items.
 */
package com.meldarel.travelguzs.flight.mypinwrapper;


public  class TravelItineraryPinWrapper
{
    ItineraryInfoPinWrapper ItineraryInfo;
}
