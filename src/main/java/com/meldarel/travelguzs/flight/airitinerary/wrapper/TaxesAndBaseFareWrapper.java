/*
 * Pairs a passenger's fare breakdown with a PassengerTypeQuantityWrapper. The fare side leads
 * through PassengerFareWrapper to TaxesWrapper and TotalTaxWrapper.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class TaxesAndBaseFareWrapper {

	PassengerFareWrapper PassengerFare;
	PassengerTypeQuantityWrapper PassengerTypeQuantity;
	public PassengerTypeQuantityWrapper getPassengerTypeQuantity() {
		return PassengerTypeQuantity;
	}
	public void setPassengerTypeQuantity(PassengerTypeQuantityWrapper passengerTypeQuantity) {
		PassengerTypeQuantity = passengerTypeQuantity;
	}

	public PassengerFareWrapper getPassengerFare() {
		return PassengerFare;
	}
	public void setPassengerFare(PassengerFareWrapper passengerFare) {
		PassengerFare = passengerFare;
	}

}
