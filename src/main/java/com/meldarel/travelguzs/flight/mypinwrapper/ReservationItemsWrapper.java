/*
 * Holds a package-private list of FlightSegmentWrapper entries, one level below
 * ItineraryInfoPinWrapper.
 */
package com.meldarel.travelguzs.flight.mypinwrapper;

import java.util.List;


public  class ReservationItemsWrapper
{

    List<FlightSegmentWrapper> FlightSegment;

}
