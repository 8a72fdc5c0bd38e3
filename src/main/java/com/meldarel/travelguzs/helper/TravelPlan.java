/*
 * Maps three-letter plan codes to plan constants. get scans them ignoring case, so get("stm")
 * returns TRAVEL_PLAN_MAX, while a null or unknown code returns NONE.
 */
package com.meldarel.travelguzs.helper;

public enum  TravelPlan {

	TRAVEL_PLAN_BASIC("STB"),
	TRAVEL_PLAN_SELECT("STS"),
	TRAVEL_PLAN_MAX("STM"),
    NONE("");
	
	public final String code;
    TravelPlan(String code){
        this.code = code;
    }
    
    public static TravelPlan get(String code) {
        TravelPlan travelPlan = NONE;
        for (TravelPlan t: TravelPlan.values()) {
            if (t.code.equalsIgnoreCase(code)) {
            	travelPlan = t;
                break;
            }
        }
        return travelPlan;
    }
	
}
