/*
 * Holds origin and destination as two OriginLocationWrapper values in package-private fields,
 * reachable directly from this package.
 */
package com.meldarel.travelguzs.flight.mypinwrapper;

import com.meldarel.travelguzs.flight.flightbooking.wrapper.OriginLocationWrapper;


public  class FlightSegmentWrapper
{
    OriginLocationWrapper OriginLocation;


    OriginLocationWrapper DestinationLocation;

}
