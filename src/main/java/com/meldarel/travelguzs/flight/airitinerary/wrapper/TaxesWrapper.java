/*
 * Wraps the total tax, held as a TotalTaxWrapper, for PassengerFareWrapper.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class TaxesWrapper {

	TotalTaxWrapper TotalTax;

	public TotalTaxWrapper getTotalTax() {
		return TotalTax;
	}

	public void setTotalTax(TotalTaxWrapper totalTax) {
		TotalTax = totalTax;
	}

}
