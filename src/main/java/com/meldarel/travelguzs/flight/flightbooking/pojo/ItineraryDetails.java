/*
 * Stores each leg field as a string from the caller and returns it unchanged; nothing is computed
 * from the departure and arrival values.
 */
package com.meldarel.travelguzs.flight.flightbooking.pojo;

/**
 * One leg of the booked itinerary: the terminals found in the booking answer, and the texts the
 * confirmation screen shows for the leg.
 */
public class ItineraryDetails {

    /**
     * AirLineName and Cabin have setters but no getters, so only the other six fields can be read
     * back; every field is null until set.
     */
    String AirLineName, Cabin, Departure, Arrival, EstJourneyTime, AirCraftType, DepartureTerminal,
            ArrivalTerminal;

    public void setAirLineName(String airLineName) {
        AirLineName = airLineName;
    }

    public void setCabin(String cabin) {
        Cabin = cabin;
    }

    public String getDeparture() {
        return Departure;
    }

    public void setDeparture(String departure) {
        Departure = departure;
    }

    public String getArrival() {
        return Arrival;
    }

    public void setArrival(String arrival) {
        Arrival = arrival;
    }

    /**
     * The journey time is held as text; the class does no time arithmetic with it.
     */
    public String getEstJourneyTime() {
        return EstJourneyTime;
    }

    public void setEstJourneyTime(String estJourneyTime) {
        EstJourneyTime = estJourneyTime;
    }

    public String getAirCraftType() {
        return AirCraftType;
    }

    public void setAirCraftType(String airCraftType) {
        AirCraftType = airCraftType;
    }

    /**
     * Null when no terminal has been set for the leg, so display code must handle a missing value.
     */
    public String getDepartureTerminal() {
        return DepartureTerminal;
    }

    public void setDepartureTerminal(String departureTerminal) {
        DepartureTerminal = departureTerminal;
    }

    public String getArrivalTerminal() {
        return ArrivalTerminal;
    }

    public void setArrivalTerminal(String arrivalTerminal) {
        ArrivalTerminal = arrivalTerminal;
    }
}
