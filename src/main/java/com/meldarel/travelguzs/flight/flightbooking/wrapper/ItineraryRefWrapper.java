/*
 * Holds a single String identifier for an itinerary, null until setID is called.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class ItineraryRefWrapper
{

    String ID;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
