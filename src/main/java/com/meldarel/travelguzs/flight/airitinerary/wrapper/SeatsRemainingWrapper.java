/*
 * Holds a remaining-seat count as an int, which defaults to 0.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class SeatsRemainingWrapper {

	int Number;

	public int getNumber() {
		return Number;
	}

	public void setNumber(int number) {
		Number = number;
	}

}
