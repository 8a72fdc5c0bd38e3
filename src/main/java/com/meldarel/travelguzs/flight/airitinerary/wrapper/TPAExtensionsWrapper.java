/*
 * Wraps the SeatsRemainingWrapper, sitting between SeatsRemainingInfoWrapper and the seat count.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class TPAExtensionsWrapper {

	SeatsRemainingWrapper SeatsRemaining;

	public SeatsRemainingWrapper getSeatsRemaining() {
		return SeatsRemaining;
	}

	public void setSeatsRemaining(SeatsRemainingWrapper seatsRemaining) {
		SeatsRemaining = seatsRemaining;
	}

}
