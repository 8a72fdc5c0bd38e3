/*
 * Holds the reservation items of an itinerary as a list that starts null; the setter keeps the
 * caller's list reference, so later changes to that list show through getReservationItems.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;

import java.util.List;


public  class ItineraryInfoWrapper
{

    List<ReservationItemsWrapper> ReservationItems;

    public List<ReservationItemsWrapper> getReservationItems() {
        return ReservationItems;
    }

    public void setReservationItems(List<ReservationItemsWrapper> reservationItems) {
        ReservationItems = reservationItems;
    }

}
