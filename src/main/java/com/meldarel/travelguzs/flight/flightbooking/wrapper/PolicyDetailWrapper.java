/*
 * Holds a policy number String, the last link reached from FlightBookingResultWrapper through the
 * insurance wrappers.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class PolicyDetailWrapper
{

    private String PolicyNumber;


    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }
}
