/*
 * Holds a package-private list of ReservationItemsWrapper entries from this package.
 */
package com.meldarel.travelguzs.flight.mypinwrapper;

import java.util.List;


public  class ItineraryInfoPinWrapper
{

    List<ReservationItemsWrapper> ReservationItems;

}
