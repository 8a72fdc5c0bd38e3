/*
 * Groups an itinerary reference, itinerary info and a list of accounting entries, all null until
 * set.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;

import java.util.List;


public  class TravelItineraryWrapper
{
    ItineraryRefWrapper ItineraryRef;

    ItineraryInfoWrapper ItineraryInfo;

    /**
     * Each entry leads to a document number through getDocumentInfo().getDocument().getNumber();
     * the list reference is stored and returned as given, so callers share it.
     */
    List<AccountingInfoWrapper> AccountingInfo;



    public ItineraryRefWrapper getItineraryRef() {
        return ItineraryRef;
    }

    public void setItineraryRef(ItineraryRefWrapper itineraryRef) {
        ItineraryRef = itineraryRef;
    }

    public ItineraryInfoWrapper getItineraryInfo() {
        return ItineraryInfo;
    }

    public void setItineraryInfo(ItineraryInfoWrapper itineraryInfo) {
        ItineraryInfo = itineraryInfo;
    }

    public List<AccountingInfoWrapper> getAccountingInfo() {
        return AccountingInfo;
    }

    public void setAccountingInfo(List<AccountingInfoWrapper> accountingInfo) {
        AccountingInfo = accountingInfo;
    }
}
