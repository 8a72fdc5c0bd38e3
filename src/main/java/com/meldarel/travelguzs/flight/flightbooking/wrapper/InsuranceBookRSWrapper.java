/*
 * Holds the PolicyDetailWrapper of an insurance booking, the middle link between
 * InsuranceRSWrapper and the policy number.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class InsuranceBookRSWrapper
{
    private PolicyDetailWrapper PolicyDetail;

    public PolicyDetailWrapper getPolicyDetail() {
        return PolicyDetail;
    }

    public void setPolicyDetail(PolicyDetailWrapper policyDetail) {
        PolicyDetail = policyDetail;
    }
}
