package com.meldarel.travelguzs.flight.flightbooking.pojo;

/**
 * One insured person of an insurance quote or policy, from a Traveler element's attributes.
 */
public class InsuranceTraveler {

    String Name, Rate, TripCost, Commission;

    public void setName(String name) {
        Name = name;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public void setTripCost(String tripCost) {
        TripCost = tripCost;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }
}
