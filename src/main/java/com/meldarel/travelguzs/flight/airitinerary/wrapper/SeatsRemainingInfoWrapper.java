/*
 * Wraps a TPAExtensionsWrapper, through which the remaining seat count is reached.
 */
package com.meldarel.travelguzs.flight.airitinerary.wrapper;

public class SeatsRemainingInfoWrapper {

	TPAExtensionsWrapper TPA_Extensions;

	public TPAExtensionsWrapper getTPA_Extensions() {
		return TPA_Extensions;
	}

	public void setTPA_Extensions(TPAExtensionsWrapper tPA_Extensions) {
		TPA_Extensions = tPA_Extensions;
	}


}
