/*
 * Top of a nested booking result that groups insurance data, application results, the travel
 * itinerary and a version string, each null until set. Callers walk down through getters, for
 * example getTravelItinerary().getItineraryRef().getID() or
 * getInsuranceRS().getInsuranceBookRS().getPolicyDetail().getPolicyNumber(), and any link in such
 * a chain may be null.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class FlightBookingResultWrapper
{

    InsuranceRSWrapper InsuranceRS;


    ApplicationResultsWrapper ApplicationResults;

    TravelItineraryWrapper TravelItinerary;


    String Version;

    public InsuranceRSWrapper getInsuranceRS() {
        return InsuranceRS;
    }

    public void setInsuranceRS(InsuranceRSWrapper insuranceRS) {
        InsuranceRS = insuranceRS;
    }

    public ApplicationResultsWrapper getApplicationResults() {
        return ApplicationResults;
    }

    public void setApplicationResults(ApplicationResultsWrapper applicationResults) {
        ApplicationResults = applicationResults;
    }

    public TravelItineraryWrapper getTravelItinerary() {
        return TravelItinerary;
    }

    public void setTravelItinerary(TravelItineraryWrapper travelItinerary) {
        TravelItinerary = travelItinerary;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
