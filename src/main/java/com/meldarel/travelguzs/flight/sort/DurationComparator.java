/*
 * Orders itineraries by duration, shortest first, through Integer.compareTo. Both itineraries and
 * their durations must be non-null.
 */
package com.meldarel.travelguzs.flight.sort;

import com.meldarel.travelguzs.flight.pojo.Itinerary;

import java.util.Comparator;

public class DurationComparator implements Comparator<Itinerary>
{
    @Override
    public int compare(Itinerary o1, Itinerary o2) {
    	
       Integer duration1=o1.duration;
       Integer duration2=o2.duration;
       
       return duration1.compareTo(duration2);
    }
}
