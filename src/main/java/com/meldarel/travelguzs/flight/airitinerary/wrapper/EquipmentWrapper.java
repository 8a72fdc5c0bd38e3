/*
 * Holds a single equipment type string with a getter and a setter.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class EquipmentWrapper {

	String AirEquipType;
	public String getAirEquipType() {
		return AirEquipType;
	}
	public void setAirEquipType(String airEquipType) {
		AirEquipType = airEquipType;
	}

}
