package com.meldarel.travelguzs.flight.filter.pojo;

/**
 * One row of the airline or stop filter: an airline code or a stop category, and whether it is
 * checked.
 */
public class AirlineFilter {

	String name;
	boolean isSelected;

	public AirlineFilter() {
	}

	public AirlineFilter(String name, boolean isSelected) {
		this.name = name;
		this.isSelected = isSelected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
