/*
 * Plain holder for one string label, read and written through a getter and setter.
 */
package com.meldarel.travelguzs.flight.filter.pojo;

public class AdditionalBaggageAllowances {
	
	String additionallabel;

	public String getAdditionallabel() {
		return additionallabel;
	}

	public void setAdditionallabel(String additionallabel) {
		this.additionallabel = additionallabel;
	}
	
	
}
