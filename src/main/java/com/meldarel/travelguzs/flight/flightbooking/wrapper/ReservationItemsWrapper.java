package com.meldarel.travelguzs.flight.flightbooking.wrapper;

import com.meldarel.travelguzs.flight.flightbooking.pojo.FlightSegment;

import java.util.List;


public  class ReservationItemsWrapper
{

    /**
     * Null until set; the getter exposes the stored list directly.
     */
    List<FlightSegment> FlightSegment;

    public List<FlightSegment> getFlightSegment() {
        return FlightSegment;
    }

}
