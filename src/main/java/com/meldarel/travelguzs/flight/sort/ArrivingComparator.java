/*
 * Orders itineraries by arrival date, earliest first, through Date.compareTo. Both itineraries and
 * their arrival dates must be non-null.
 */
package com.meldarel.travelguzs.flight.sort;

import com.meldarel.travelguzs.flight.pojo.Itinerary;

import java.util.Comparator;
import java.util.Date;

public class ArrivingComparator implements Comparator<Itinerary>
{
    @Override
    public int compare(Itinerary o1, Itinerary o2) {
    	
        Date arrival1=o1.arrival;
        Date arrival2=o2.arrival;
        
        return arrival1.compareTo(arrival2);
    }
}
