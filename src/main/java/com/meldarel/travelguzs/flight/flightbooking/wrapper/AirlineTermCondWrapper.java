/*
 * Pairs two independent parts: a DuplicateFareInfoWrapper carrying free text and a
 * FareRuleInfoWrapper carrying a rule list. Both start null, and neither setter checks its
 * argument.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class AirlineTermCondWrapper
{

    private DuplicateFareInfoWrapper DuplicateFareInfo;

    private FareRuleInfoWrapper FareRuleInfo;


    public DuplicateFareInfoWrapper getDuplicateFareInfo ()
    {
        return DuplicateFareInfo;
    }

    public void setDuplicateFareInfo (DuplicateFareInfoWrapper DuplicateFareInfo)
    {
        this.DuplicateFareInfo = DuplicateFareInfo;
    }

    public FareRuleInfoWrapper getFareRuleInfo ()
    {
        return FareRuleInfo;
    }

    public void setFareRuleInfo (FareRuleInfoWrapper FareRuleInfo)
    {
        this.FareRuleInfo = FareRuleInfo;
    }
}
