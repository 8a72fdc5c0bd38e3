/*
 * Holds a flight segment's origin and destination locations through plain getters and setters.
 */
package com.meldarel.travelguzs.flight.flightbooking.pojo;

import com.meldarel.travelguzs.flight.flightbooking.wrapper.OriginLocationWrapper;

public class FlightSegment {

    /**
     * Both ends use OriginLocationWrapper, so a destination is stored in the same form as an
     * origin. Both fields stay null until their setters are called.
     */
    OriginLocationWrapper OriginLocation;
    OriginLocationWrapper DestinationLocation;

    public OriginLocationWrapper getOriginLocation() {
        return OriginLocation;
    }

    public void setOriginLocation(OriginLocationWrapper originLocation) {
        OriginLocation = originLocation;
    }

    public OriginLocationWrapper getDestinationLocation() {
        return DestinationLocation;
    }

    public void setDestinationLocation(OriginLocationWrapper destinationLocation) {
        DestinationLocation = destinationLocation;
    }
}
