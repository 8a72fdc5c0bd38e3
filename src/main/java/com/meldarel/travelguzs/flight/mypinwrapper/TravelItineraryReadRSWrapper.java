/*
 * Top of the package-private chain down to reservation items, flight segments and their locations.
 */
package com.meldarel.travelguzs.flight.mypinwrapper;


public  class TravelItineraryReadRSWrapper
{

    TravelItineraryPinWrapper TravelItinerary;



}
