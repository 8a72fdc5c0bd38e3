/*
 * Holds a list of RulesWrapper entries behind a plain getter and setter.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;

import java.util.ArrayList;
import java.util.List;


public  class FareRuleInfoWrapper
{
    /**
     * Starts as an empty ArrayList, so getRules on a new instance is not null; setRules can still
     * replace it with null, and the getter returns this live list, so adding to it changes this
     * object.
     */
    List<RulesWrapper> Rules = new ArrayList<RulesWrapper>();

    public List<RulesWrapper> getRules() {
        return Rules;
    }

    public void setRules(List<RulesWrapper> rules) {
        Rules = rules;
    }
}
