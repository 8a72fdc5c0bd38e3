/*
 * Wraps one InsuranceBookRSWrapper, so reaching a policy number takes getInsuranceBookRS, then
 * getPolicyDetail, then getPolicyNumber.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class InsuranceRSWrapper
{

    private InsuranceBookRSWrapper InsuranceBookRS;


    public InsuranceBookRSWrapper getInsuranceBookRS() {
        return InsuranceBookRS;
    }

    public void setInsuranceBookRS(InsuranceBookRSWrapper insuranceBookRS) {
        InsuranceBookRS = insuranceBookRS;
    }
}
