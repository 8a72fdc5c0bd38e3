package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class PassengerTypeQuantityWrapper {

	/**
	 * Code is the passenger type (ADT, CNN or INF); Quantity is the count as text.
	 */
	String Code, Quantity;

	public String getCode() {
		return Code;
	}

	public String getQuantity() {
		return Quantity;
	}

}
