/*
 * Groups one priced itinerary: the oneWay and roundWay segment lists, date strings and Date
 * values, duration, amount with currency code, and seats-remaining and tax breakdowns. It also
 * carries the isPined and isSeparator flags, the latter false unless set.
 */
package com.meldarel.travelguzs.flight.pojo;

import com.meldarel.travelguzs.flight.airitinerary.wrapper.SeatsRemainingInfoWrapper;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.TaxesAndBaseFareWrapper;

import java.util.Date;
import java.util.List;

public class Itinerary {

    public String departureDtTm, returnDtTm, priceSrc, currencyCode, airItinerary;
    public double amount;
    public Date departure, arrival;
    public int duration;
    public List<FlightSegment> roundWay;
    public List<FlightSegment> oneWay;
    public List<SeatsRemainingInfoWrapper> seatsRemainingInfoCol;
    public List<TaxesAndBaseFareWrapper> taxesAndBaseFareCol;
    public boolean isPined;
    public boolean isSeparator = false;
}
