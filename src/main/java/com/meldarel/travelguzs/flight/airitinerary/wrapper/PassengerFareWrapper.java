/*
 * Holds a passenger's taxes and an equivalent fare; the equivalent fare uses the TotalTaxWrapper
 * type rather than a fare-specific one.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class PassengerFareWrapper {

	TaxesWrapper Taxes;
	TotalTaxWrapper EquivFare;

	public TaxesWrapper getTaxes() {
		return Taxes;
	}
	public void setTaxes(TaxesWrapper taxes) {
		Taxes = taxes;
	}
	public TotalTaxWrapper getEquivFare() {
		return EquivFare;
	}
	public void setEquivFare(TotalTaxWrapper equivFare) {
		EquivFare = equivFare;
	}

}
