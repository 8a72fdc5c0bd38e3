/*
 * Holds a list of SuccessWrapper entries; the list starts null and the setter keeps the caller's
 * list reference.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;

import java.util.List;


public  class ApplicationResultsWrapper
{

    List<SuccessWrapper> Success;


    public List<SuccessWrapper> getSuccess() {
        return Success;
    }

    public void setSuccess(List<SuccessWrapper> success) {
        Success = success;
    }
}
