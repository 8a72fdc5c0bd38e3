/*
 * Describes one flight leg: departure and arrival airports, times and time zones, flight number,
 * elapsed time, marketing and operating airline, equipment, stop airports and a remaining-seat
 * value. As a BaseSectionFilghtDetails it answers false to both questions. Code that mixes it with
 * header rows can therefore tell it apart from FirstSectionFilghtDetails and
 * SecondSectionFilghtDetails. The fields hold whatever the setters receive; nothing is parsed or
 * checked.
 */
package com.meldarel.travelguzs.flight.pojo;

import com.meldarel.travelguzs.flight.airitinerary.wrapper.ArrivalTimeZoneWrapper;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.DepartureAirportWrapper;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.EquipmentWrapper;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.MarketingAirlineWrapper;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.StopAirportsWrapper;

import java.util.List;

public class FlightSegment implements BaseSectionFilghtDetails {

    /**
     * Date-times and the remaining-seat value are strings, stored without parsing.
     */
    String ArrivalDateTime, DepartureDateTime, FlightNumber, remainingSeat;
    /**
     * Both ends share the DepartureAirportWrapper type, so arrival and departure airports are read
     * the same way.
     */
    DepartureAirportWrapper ArrivalAirport, DepartureAirport;
    /**
     * ElapsedTime is an int with no unit fixed here; it stays 0 when never set.
     */
    int ElapsedTime;
    /**
     * One wrapper type also serves both time zones, as it does for the two airlines below.
     */
    ArrivalTimeZoneWrapper ArrivalTimeZone, DepartureTimeZone;
    MarketingAirlineWrapper MarketingAirline, OperatingAirline;
    /**
     * Equipment and StopAirports are lists held by reference: setters store the given list,
     * getters return it unchanged, and both stay null until set.
     */
    List<EquipmentWrapper> Equipment;
    List<StopAirportsWrapper> StopAirports;

    public String getRemainingSeat() {
        return remainingSeat;
    }

    public void setRemainingSeat(String remainingSeat) {
        this.remainingSeat = remainingSeat;
    }

    public List<EquipmentWrapper> getEquipment() {
        return Equipment;
    }

    public void setEquipment(List<EquipmentWrapper> list) {
        this.Equipment = list;
    }

    public List<StopAirportsWrapper> getStopAirports() {
        return StopAirports;
    }

    public void setStopAirports(List<StopAirportsWrapper> list) {
        this.StopAirports = list;
    }


    public DepartureAirportWrapper getDepartureAirport() {
        return DepartureAirport;
    }

    public void setDepartureAirport(DepartureAirportWrapper departureAirport) {
        this.DepartureAirport = departureAirport;
    }

    public ArrivalTimeZoneWrapper getArrivalTimeZone() {
        return ArrivalTimeZone;
    }

    public void setArrivalTimeZone(ArrivalTimeZoneWrapper arrivalTimeZoneWrapper) {
        this.ArrivalTimeZone = arrivalTimeZoneWrapper;
    }

    public ArrivalTimeZoneWrapper getDepartureTimeZone() {
        return DepartureTimeZone;
    }

    public void setDepartureTimeZone(ArrivalTimeZoneWrapper departureTimeZoneWrapper) {
        this.DepartureTimeZone = departureTimeZoneWrapper;
    }

    public DepartureAirportWrapper getArrivalAirport() {
        return ArrivalAirport;
    }

    public void setArrivalAirport(DepartureAirportWrapper arrivalAirport) {
        this.ArrivalAirport = arrivalAirport;
    }

    public String getDepartureDateTime() {
        return DepartureDateTime;
    }

    public void setDepartureDateTime(String departureDateTime) {
        DepartureDateTime = departureDateTime;
    }

    public String getArrivalDateTime() {
        return ArrivalDateTime;
    }

    public void setArrivalDateTime(String arrivalDateTime) {
        this.ArrivalDateTime = arrivalDateTime;
    }

    public String getFlightNumber() {
        return FlightNumber;
    }

    public void setFlightNumber(String FlightNumber) {
        this.FlightNumber = FlightNumber;
    }

    public int getElapsedTime() {
        return ElapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.ElapsedTime = elapsedTime;
    }

    public MarketingAirlineWrapper getMarketingAirline() {
        return MarketingAirline;
    }

    public void setMarketingAirline(MarketingAirlineWrapper marketingAirline) {
        this.MarketingAirline = marketingAirline;
    }

    public MarketingAirlineWrapper getOperatingAirline() {
        return OperatingAirline;
    }

    public void setOperatingAirline(MarketingAirlineWrapper operatingAirline) {
        this.OperatingAirline = operatingAirline;
    }

    /**
     * Returning false marks this object as a plain segment row rather than a header.
     */
    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isSectionFirst() {
        return false;
    }
}
